// Stand-in for the back-end IDeviceSpecialService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.modules.health.service.base.device.IDeviceSpecialService;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 特种设备 / 放射设备信息，每台设备一条 */
@Primary
@DubboService
public class DeviceSpecialServiceImpl implements IDeviceSpecialService {

    @Override
    public DeviceSpecial getByDeviceId(Long deviceId) {
        List<DeviceSpecial> rows = DeviceRows.ofDevice(DeviceSpecial.class, deviceId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public DeviceSpecial add(DeviceSpecial special, Long staffId, Long cid) {
        special.setId(null);
        return DeviceRows.save(special, staffId, cid);
    }

    @Override
    public void update(DeviceSpecial special, Long staffId) {
        DeviceRows.save(special, staffId, null);
    }
}
