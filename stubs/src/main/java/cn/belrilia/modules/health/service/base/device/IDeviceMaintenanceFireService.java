// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFireService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire;
import java.util.List;

public interface IDeviceMaintenanceFireService {
    List<DeviceMaintenanceFire> getByMaintId(Long maintId, Long cid);
    void adds(String[] fileIds, Long maintId, Long staffId, Long cid);
    void delete(DeviceMaintenanceFire fire, Long staffId);
}
