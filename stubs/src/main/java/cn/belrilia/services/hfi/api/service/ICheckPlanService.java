// Stand-in for cn.belrilia.services.hfi.api.service.ICheckPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import java.util.List;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import com.github.pagehelper.PageInfo;

public interface ICheckPlanService {
    PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam gparam, CheckPlanListParam param, boolean isPage);

    Boolean exitOverStandardLastly(Long cid);
    String getEarlyCheckPlan(Long cid, List<Integer> statuses, Long excludeId);
    CheckPlan getLatestOccHazardFac(Long cid);
    CheckPlan getLastCheckPlanByCid(Long cid, Integer status);

    Long getCheckPlanIdBySearch(CheckPlanListParam param);
}
