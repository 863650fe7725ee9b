// Stand-in for cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;

public interface ISysCoreWorkModuleCorrelationService {
    void businessComplete(CoreWorkEnum coreWork, CoreWorkEnum module, String remark, Long staffId, Long cid, Long[] businessIds);
    void addHarmFactorManagerTodolistInfo(CoreWorkEnum coreWork, Long businessId, String remark, Long staffId, Long cid);
    void appearHcCheckThirdPlan(CoreWorkEnum coreWork, Long businessId, String remark, Long staffId, Long cid);
}
