// Stand-in for cn.belrilia.modules.health.service.sys.workremind.ISysWorkRemindService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.workremind;

import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;
import java.util.Map;

public interface ISysWorkRemindService {
    Map<String, Integer> getRemindInfoByCid(Long cid);
    void updateWorkRemind(SysWorkRemind workRemind);
}
