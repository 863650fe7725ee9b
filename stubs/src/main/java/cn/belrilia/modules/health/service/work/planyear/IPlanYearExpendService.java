// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IPlanYearExpendService {
    List<PlanYearExpend> getPlanYearExpendListByGridParam(JqGridParam param);
    List<PlanYearExpend> getListByIds(String ids);
    PlanYearExpend getById(Long id);
    PlanYearExpend add(PlanYearExpend expend, Long staffId, Long cid);
    void update(PlanYearExpend expend, Long staffId);
    PlanYearExpend getPlanWorkExpendById(Long id);
    void addPlanYearExpendSubmit(PlanYearExpend expend, Long staffId, Long cid);
    void updatePlanYearExpendSubmit(PlanYearExpend expend, Long staffId);
    void updatePlanYearExpendSummarySubmit(PlanYearExpend expend, Long staffId);
    void deletePlanYearExpendSubmit(Long id, Long planId, Byte type, Long staffId, Byte dataStatus);
    PageInfo<PlanYearExpend> getChildrenxpendListDataGridParam(JqGridParam param);
    List<PlanYearExpend> getNeedDecomposeListByPlanYearId(Long planYearId);
    List<PlanYearExpend> getChangeNeedDecomposeListByPlanYearId(Long planYearId);
    PageInfo<PlanYearExpend> needDecomposePlanExpendParentListDataPage(JqGridParam param, SearchParamVo search);
    PlanYearExpend getNeedDecomposePlanExpendById(Long id);
    void editNeedDecomposePlanExpendSubmit(PlanYearExpend expend, Long staffId);
    void deleteDecomposePlanByDetailId(Long id, Long planId, Long staffId);
    List<PlanYearExpend> getChildrenPlanYearExpendByPid(Long pid);
    List<PlanExpendStaticVo> getStaticPlanExpend(SearchParamVo search);
    PageInfo<PlanExpendStaticVo> statisticPlanExpendListData(JqGridParam param, SearchParamVo search);
}
