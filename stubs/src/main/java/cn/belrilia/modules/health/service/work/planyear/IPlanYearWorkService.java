// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;

public interface IPlanYearWorkService {
    Long syncAddPlanYearByBL(PlanYearSyncSO detailSO);
}
