// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceFileService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile;
import java.util.List;

public interface IDeviceMaintenanceFenceFileService {
    List<DeviceMaintenanceFenceFile> getListByFenceId(Long fenceId);
    void adds(String[] fileIds, DeviceMaintenanceFenceFile file, Long cid, Long staffId);
    void delete(DeviceMaintenanceFenceFile file, Long staffId);
}
