// Stand-in for cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorWarningService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.onlineMonitoring.service.device;

import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorCompanyVo;

public interface IOnlineMonitorWarningService {
    MonitorCompanyVo getMonitorDetails(Long cid);
    void putTimePoint(String timePoint);
}
