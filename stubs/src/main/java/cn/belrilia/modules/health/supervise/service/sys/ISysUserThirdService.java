// Stand-in for cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.sys;

import java.util.List;

public interface ISysUserThirdService {
    void disableOrEnableUserByCidList(List<Long> cids, Integer state, Long operatorId);
}
