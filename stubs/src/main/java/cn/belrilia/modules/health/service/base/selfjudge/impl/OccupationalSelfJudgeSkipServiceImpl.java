// Stand-in for the back-end IOccupationalSelfJudgeSkipService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeSkipService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 跳过自查记录 */
@Primary
@DubboService
public class OccupationalSelfJudgeSkipServiceImpl implements IOccupationalSelfJudgeSkipService {

    @Override
    public OccupationalSelfJudgeSkip insert(Long staffId, Long cid) {
        OccupationalSelfJudgeSkip s = new OccupationalSelfJudgeSkip();
        s.setStaffId(staffId);
        s.setCid(cid);
        return MemoryStore.save(s);
    }
}
