// Stand-in for the back-end IDeviceRelationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceRelation;
import cn.belrilia.modules.health.service.base.device.IDeviceRelationService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备之间的关联：关联设备的名称取自设备 */
@Primary
@DubboService
public class DeviceRelationServiceImpl implements IDeviceRelationService {

    @Override
    public List<DeviceRelation> getRelationDevice(Long deviceId, Long cid) {
        return DeviceRows.ofDevice(DeviceRelation.class, deviceId).stream().filter(r -> Objects.equals(cid, r.getCid())).peek(r -> {
            DeviceInfo d = MemoryStore.get(DeviceInfo.class, r.getRelationDeviceId());
            r.setRelationDeviceName(d == null ? null : d.getDeviceName());
        }).collect(Collectors.toList());
    }

    @Override
    public void adds(String[] relationIds, Long deviceId, Long staffId, Long cid) {
        DeviceRows.adds(relationIds, DeviceRelation.class, "relationDeviceId", deviceId, id -> new DeviceRelation(), staffId, cid);
    }

    /** 逻辑删除 */
    @Override
    public void delete(DeviceRelation relation, Long staffId) {
        if (MemoryStore.get(DeviceRelation.class, relation.getId()) != null) {
            DeviceRows.save(relation, staffId, null);
        }
    }
}
