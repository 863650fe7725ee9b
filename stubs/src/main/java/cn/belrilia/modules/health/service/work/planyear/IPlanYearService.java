// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPlanYearService {
    PageInfo<PlanYear> getPlanYearListByGridParam(JqGridParam param);
    PageInfo<PlanYear> getPlanCompleteListByCid(JqGridParam param);
    PageInfo<PlanYear> getSummaryCompleteListByCid(JqGridParam param);
    PlanYear getById(Long id);
    String addPlanYear(Long cid, Long staffId, PlanYear planYear, Long[] fileIds, String details, String expends);
    String updatePlanYear(Long cid, Long staffId, PlanYear planYear, Long[] fileIds, Byte fileType);
    void update(PlanYear planYear, Long staffId);
    List<PlanYear> exportPlanCompleteList(Long cid);
    List<PlanYear> exportSummaryCompleteList(Long cid);
    PlanYear addIsNotValidPlanYear(Long cid, Long staffId, Long orgId);
    PlanYear getPlanYearById(Long id);
    int updatePlanYearSubmitById(PlanYear planYear, Long cid, Long staffId);
    void deleteEveryYearPlanSubmitById(Long id, Long staffId);
    void createDecomposePlanYearByParentIdAndType(Long planYearId, Long parentId, Byte planType, Byte parentType, Long cid, Long staffId);
    PageInfo<PlanYear> getPlanYearPlanCompletedListByGridParam(JqGridParam param);
    PlanYear addPlanDaily(Long cid, Long staffId, PlanYear plan, Long[] fileIds);
    PlanYear updatePlanDaily(Long cid, Long staffId, PlanYear plan, Long[] fileIds, Byte fileType);
    PlanYear updateSummDaily(Long cid, Long staffId, PlanYear plan, Long[] fileIds, Byte fileType);
}
