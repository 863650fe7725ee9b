// Stand-in for cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;

public interface IHcCheckPlanService {
    PageInfo<HcCheckPlan> getHcCheckPlanCompletedByTimeRange(JqGridParam param, Date start, Date end, Long cid);
    List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan hc);
    List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hc);
}
