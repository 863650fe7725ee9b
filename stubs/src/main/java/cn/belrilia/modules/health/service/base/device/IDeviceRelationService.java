// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceRelationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceRelation;
import java.util.List;

public interface IDeviceRelationService {
    List<DeviceRelation> getRelationDevice(Long deviceId, Long cid);
    void adds(String[] relationIds, Long deviceId, Long staffId, Long cid);
    void delete(DeviceRelation relation, Long staffId);
}
