// Stand-in for the back-end ISysLegalFeedbackService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.legal.impl;

import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFeedbackService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 法律法规反馈 */
@Primary
@DubboService
public class SysLegalFeedbackServiceImpl implements ISysLegalFeedbackService {

    @Override
    public void add(SysLegalFeedback record, Long staffId, Long cid) {
        record.setId(null);
        record.setCid(cid);
        record.setCreateBy(staffId);
        MemoryStore.save(record);
    }
}
