// Stand-in for the back-end IDeviceMaterialService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DeviceMaterial;
import cn.belrilia.modules.health.service.base.device.IDeviceMaterialService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备关联物料 */
@Primary
@DubboService
public class DeviceMaterialServiceImpl implements IDeviceMaterialService {

    @Override
    public List<DeviceMaterial> getMatterByDeviceId(Long deviceId) {
        return DeviceRows.ofDevice(DeviceMaterial.class, deviceId);
    }

    @Override
    public void adds(String[] materialIds, Long deviceId, Long staffId, Long cid) {
        DeviceRows.adds(materialIds, DeviceMaterial.class, "materialId", deviceId, id -> new DeviceMaterial(), staffId, cid);
    }

    @Override
    public void del(Long id, Long staffId) {
        MemoryStore.delete(DeviceMaterial.class, id);
    }
}
