// Stand-in for cn.belrilia.modules.health.service.base.device.IDevicePhotosService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DevicePhotos;
import java.util.List;

public interface IDevicePhotosService {
    List<DevicePhotos> getListByDeviceId(Long deviceId);
    void adds(String[] fileIds, Long deviceId, Long staffId, Long cid);
    void delete(DevicePhotos photos, Long staffId);
}
