// Stand-in for the back-end ISelfInspectionTermService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionTermService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 自查条目定义 */
@Primary
@DubboService
public class SelfInspectionTermServiceImpl implements ISelfInspectionTermService {

    @Override
    public SelfInspectionTerm getByTermNoAndFlag(Integer termNo, Integer flag) {
        return MemoryStore.findOne(SelfInspectionTerm.class, t -> Objects.equals(t.getTermNo(), termNo) && Objects.equals(t.getFlag(), flag));
    }
}
