// Stand-in for cn.belrilia.modules.health.micro.service.IMicrocomPreSmartPlanService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import com.github.pagehelper.PageInfo;

/** 预智单 */
public interface IMicrocomPreSmartPlanService {
    MicrocomPreSmartPlanVo preSmartPlanTip(MicrocomPreSmartPlanParam planParam);
    PageInfo<MicrocomPreSmartPlanVo> getMicrocomPreSmartPlanPage(JqGridParam pageParam, MicrocomPreSmartPlanParam planParam);
}
