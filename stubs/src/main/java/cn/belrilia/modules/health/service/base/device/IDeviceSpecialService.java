// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceSpecialService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;

public interface IDeviceSpecialService {
    DeviceSpecial getByDeviceId(Long deviceId);
    DeviceSpecial add(DeviceSpecial special, Long staffId, Long cid);
    void update(DeviceSpecial special, Long staffId);
}
