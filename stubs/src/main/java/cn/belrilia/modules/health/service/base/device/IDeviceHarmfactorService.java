// Stand-in for cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import java.util.List;

public interface IDeviceHarmfactorService {
    List<DeviceHarmfactor> getListByDeviceId(Long deviceId);
    void adds(String[] harmFactorIds, Long deviceId, Long staffId, Long cid);
    void delete(DeviceHarmfactor harm, Long staffId);
}
