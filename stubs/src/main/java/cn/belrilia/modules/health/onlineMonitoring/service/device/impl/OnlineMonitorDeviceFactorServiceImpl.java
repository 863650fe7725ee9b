// Stand-in for the back-end IOnlineMonitorDeviceFactorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.onlineMonitoring.service.device.impl;

import cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorDeviceFactorService;
import cn.belrilia.modules.health.supervise.model.OnlineDeviceParam;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OnlineMonitorDeviceFactorServiceImpl implements IOnlineMonitorDeviceFactorService {

    /** 设备（param.id）某因素、某数据类型的阈值 */
    @Override
    public OnlineMonitorDeviceFactor getWarnInfoByParam(OnlineDeviceParam param) {
        OnlineMonitorDeviceFactor f = MemoryStore.findOne(OnlineMonitorDeviceFactor.class, o -> Objects.equals(o.getDeviceId(), param.getId())
                && (param.getFactorId() == null || param.getFactorId().equals(o.getFactorId()))
                && (param.getDataType() == null || param.getDataType().equals(o.getDataType())));
        return f == null ? null : ObjectUtil.cloneByStream(f);
    }

    /** 修改阈值（无 id 时新增） */
    @Override
    public void update(OnlineMonitorDeviceFactor info) {
        MemoryStore.update(info);
    }
}
