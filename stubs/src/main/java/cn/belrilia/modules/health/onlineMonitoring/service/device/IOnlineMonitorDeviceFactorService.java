// Stand-in for cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.onlineMonitoring.service.device;

import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;

public interface IOnlineMonitorDeviceFactorService {
    OnlineMonitorDeviceFactor getWarnInfoByParam(OnlineDeviceParam param);
    void update(OnlineMonitorDeviceFactor info);
}
