// Stand-in for the back-end IDeviceHarmfactorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.device.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备危害因素：危害因素名称取自危害因素库 */
@Primary
@DubboService
public class DeviceHarmfactorServiceImpl implements IDeviceHarmfactorService {

    @Override
    public List<DeviceHarmfactor> getListByDeviceId(Long deviceId) {
        return DeviceRows.ofDevice(DeviceHarmfactor.class, deviceId);
    }

    @Override
    public void adds(String[] harmFactorIds, Long deviceId, Long staffId, Long cid) {
        DeviceRows.adds(harmFactorIds, DeviceHarmfactor.class, "harmFactorId", deviceId, id -> {
            DeviceHarmfactor h = new DeviceHarmfactor();
            HarmFactor factor = MemoryStore.get(HarmFactor.class, id);
            h.setHarmFactorName(factor == null ? null : factor.getNameCh());
            return h;
        }, staffId, cid);
    }

    /** 逻辑删除 */
    @Override
    public void delete(DeviceHarmfactor harm, Long staffId) {
        if (MemoryStore.get(DeviceHarmfactor.class, harm.getId()) != null) {
            DeviceRows.save(harm, staffId, null);
        }
    }
}
