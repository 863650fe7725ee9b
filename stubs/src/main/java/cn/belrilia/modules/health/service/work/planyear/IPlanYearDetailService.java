// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import java.util.List;

public interface IPlanYearDetailService {
    List<PlanYearDetail> getList(Long cid, Long modularId, Long businessId);
    List<PlanYearDetail> getNoDecomposeListByPlanYearId(Long planYearId);
    void update(PlanYearDetail detail);
    List<PlanYearDetail> getPlanYearDetailListByGridParam(cn.belrilia.common.framework.jqgrid.JqGridParam param);
    List<PlanYearDetail> getPlanYearDetailListChangeByGridParam(cn.belrilia.common.framework.jqgrid.JqGridParam param);
    PlanYearDetail getPlanYearDetailById(Long id);
    PlanYearDetail getById(Long id);
    List<PlanYearDetail> getListByIds(String ids);
    PlanYearDetail add(PlanYearDetail detail, Long staffId, Long cid);
    void update(PlanYearDetail detail, Long staffId);
    void addPlanWorkDetailSubmit(PlanYearDetail detail, Long staffId, Long cid);
    void updatePlanWorkDetailSubmit(PlanYearDetail detail, Long staffId);
    void deletePlanWorkDetailSubmit(Long id, Long planId, Byte type, Long staffId, Byte dataStatus);
    void editPlanWorkDetailSummarySubmit(PlanYearDetail detail, Long staffId);
    List<PlanYearDetail> getNeedDecomposeListByPlanYearId(Long planYearId);
    List<PlanYearDetail> getChangeNeedDecomposeListByPlanYearId(Long planYearId);
    com.github.pagehelper.PageInfo<PlanYearDetail> needDecomposePlanWorkParentListDataPage(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo search);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan> needDecomposePlanWorkParentListDataV2102Page(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo search);
    PlanYearDetail getNeedDecomposePlanWorkById(Long id);
    void editNeedDecomposePlanWorkSubmit(PlanYearDetail detail, Long staffId);
    void deleteDecomposePlanByDetailId(Long id, Long planId, Long staffId);
    Integer getPlanCountByCid(Long cid);
    Integer getPlanCompletedStageCountByCid(Long cid);
    Integer getPlanSummaryCompletedStageCountByCid(Long cid);
    com.github.pagehelper.PageInfo<PlanYearDetail> statisticPlanDetailListData(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo search);
    com.github.pagehelper.PageInfo<PlanYearDetail> getDailyPlanListByParam(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo search);
    com.github.pagehelper.PageInfo<PlanYearDetail> getDailySummaryListByParam(cn.belrilia.common.framework.jqgrid.JqGridParam param, cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo search);
    com.github.pagehelper.PageInfo<PlanYearDetail> getChildrenPlanYearDetailsByPid(cn.belrilia.common.framework.jqgrid.JqGridParam param, Long pid);
    List<PlanYearDetail> getChildrenPlanYearDetailsByPid(Long pid);
    List<PlanYearDetail> getListByPlanYearId(Long planYearId);
}
