// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import java.util.List;

public interface IPlanYearDetailService {
    List<PlanYearDetail> getList(Long cid, Long modularId, Long businessId);
    List<PlanYearDetail> getNoDecomposeListByPlanYearId(Long planYearId);
    void update(PlanYearDetail detail);
}
