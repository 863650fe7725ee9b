// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceType;
import java.util.List;

public interface IDeviceTypeService {
    DeviceType getById(Long id);
    List<DeviceType> getByCid(Long cid);
    DeviceType add(DeviceType type, Long staffId, Long cid);
    void update(DeviceType type, Long staffId);
    void del(String ids, Long staffId);
}
