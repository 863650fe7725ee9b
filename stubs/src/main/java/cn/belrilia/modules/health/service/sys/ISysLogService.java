// Stand-in for cn.belrilia.modules.health.service.sys.ISysLogService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.modules.health.entity.sys.SysLog;

public interface ISysLogService {
    void addLog(SysLog log);
}
