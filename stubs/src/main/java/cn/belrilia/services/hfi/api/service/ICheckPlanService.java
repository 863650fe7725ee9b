// Stand-in for cn.belrilia.services.hfi.api.service.ICheckPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import java.util.List;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountVo;
import cn.belrilia.services.hfi.api.model.CheckPlanViewListModel;
import cn.belrilia.services.hfi.api.model.ComCheckQueryModel;
import cn.belrilia.services.hfi.api.model.belrilia.CheckPlanResultCountMdoel;
import cn.belrilia.services.hfi.api.pojo.vo.ComCheckPlanListVo;

public interface ICheckPlanService {
    PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam gparam, CheckPlanListParam param, boolean isPage);

    Boolean exitOverStandardLastly(Long cid);
    String getEarlyCheckPlan(Long cid, List<Integer> statuses, Long excludeId);
    CheckPlan getLatestOccHazardFac(Long cid);
    CheckPlan getLastCheckPlanByCid(Long cid, Integer status);

    CheckPlan getById(Long id);
    CheckPlanResultCountMdoel comCheckPlanCount(Integer year, Long cid);
    PageInfo<ComCheckPlanListVo> comQueryList(ComCheckQueryModel queryModel, JqGridParam param);
    CheckPlan getByWorkNo(String checkWorkNo);
    List<CheckPlanList> getCheckPlanList(CheckPlanListParam hc);
    Integer getEarliestCheckYear(Long cid, List<String> arg1);
    CheckPlanViewListModel getHcCheckPlanCheckingById(Long hcId);
    HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long cid, Long checkType);
    PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jparam, HcCheckPlanCountDailyPageParamVo paramVo);
    CheckPlan getNotValidHcCheckThirdOrgPlan(Long cid, Long loginStaffId, Integer arg2, Integer arg3);
    void logicDel(Long id);
    void removeCheckReport(Long id);
    void saveOrUpdate(CheckPlan hc);
    void updateById(CheckPlan old);
    void updateRelevanceStatus(Long id, Integer arg1);
    List<CheckPlan> getByIds(List<Long> arg0);

    Long getCheckPlanIdBySearch(CheckPlanListParam param);
}
