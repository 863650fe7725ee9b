// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import java.util.List;

/** 应急预案 */
public interface IMsEmergencyPlanService {
    List<MsEmergencyPlan> getMsEmergencyPlanList(Long cid);
}
