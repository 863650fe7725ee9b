// Stand-in for the back-end IMsEmergencyPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 应急预案 */
@Primary
@DubboService
public class MsEmergencyPlanServiceImpl implements IMsEmergencyPlanService {

    @Override
    public List<MsEmergencyPlan> getMsEmergencyPlanList(Long cid) {
        return MemoryStore.list(MsEmergencyPlan.class, p -> Objects.equals(p.getCid(), cid));
    }
}
