// Stand-in for the back-end IDevicePhotosService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DevicePhotos;
import cn.belrilia.modules.health.service.base.device.IDevicePhotosService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备照片（文件 id） */
@Primary
@DubboService
public class DevicePhotosServiceImpl implements IDevicePhotosService {

    @Override
    public List<DevicePhotos> getListByDeviceId(Long deviceId) {
        return DeviceRows.ofDevice(DevicePhotos.class, deviceId);
    }

    @Override
    public void adds(String[] fileIds, Long deviceId, Long staffId, Long cid) {
        DeviceRows.adds(fileIds, DevicePhotos.class, "fileId", deviceId, id -> new DevicePhotos(), staffId, cid);
    }

    @Override
    public void delete(DevicePhotos photos, Long staffId) {
        MemoryStore.delete(DevicePhotos.class, photos.getId());
    }
}
