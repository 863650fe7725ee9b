// Stand-in for cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;

/** 应急预案 */
public interface IMsEmergencyPlanService {
    List<MsEmergencyPlan> getMsEmergencyPlanList(Long cid);
    PageInfo<MsEmergencyPlan> getMsEmergencyPlanListByGridParam(JqGridParam param);
    MsEmergencyPlan getById(Long id);
    void addMsEmergencyPlan(Long cid, Long staffId, MsEmergencyPlan plan);
    void updateMsEmergencyPlan(Long cid, Long staffId, MsEmergencyPlan plan);
    void deleWithHis(MsEmergencyPlan plan, Long staffId, Long cid);
}
