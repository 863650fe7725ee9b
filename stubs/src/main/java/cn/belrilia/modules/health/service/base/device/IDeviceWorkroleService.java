// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import java.util.List;

public interface IDeviceWorkroleService {
    List<DeviceWorkrole> getListByDeviceId(Long deviceId);
    void adds(String[] workRoleIds, Long deviceId, Long staffId, Long cid);
    void delete(DeviceWorkrole work, Long staffId);
}
