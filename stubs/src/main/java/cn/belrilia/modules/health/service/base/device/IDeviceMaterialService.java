// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceMaterialService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;
import java.util.List;

public interface IDeviceMaterialService {
    List<DeviceMaterial> getMatterByDeviceId(Long deviceId);
    void adds(String[] materialIds, Long deviceId, Long staffId, Long cid);
    void del(Long id, Long staffId);
}
