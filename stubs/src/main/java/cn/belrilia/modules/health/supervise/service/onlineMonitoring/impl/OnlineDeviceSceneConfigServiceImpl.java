// Stand-in for the back-end IOnlineDeviceSceneConfigService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.onlineMonitoring.impl;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceSceneConfigService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OnlineDeviceSceneConfigServiceImpl implements IOnlineDeviceSceneConfigService {

    /** 设备的场景配置 */
    @Override
    public OnlineDeviceSceneConfig getDeviceByDeviceId(Long deviceId) {
        OnlineDeviceSceneConfig c = MemoryStore.findOne(OnlineDeviceSceneConfig.class, o -> deviceId != null && Objects.equals(deviceId, o.getDeviceId()));
        return c == null ? null : ObjectUtil.cloneByStream(c);
    }

    @Override
    public void update(OnlineDeviceSceneConfig config) {
        MemoryStore.update(config);
    }

    @Override
    public void add(OnlineDeviceSceneConfig config) {
        config.setId(null);
        MemoryStore.save(config);
    }

    /** 全部场景配置，按设备 id */
    @Override
    public java.util.Map<Long, OnlineDeviceSceneConfig> getConfigMap() {
        return MemoryStore.list(OnlineDeviceSceneConfig.class, c -> c.getDeviceId() != null).stream()
                .collect(java.util.stream.Collectors.toMap(OnlineDeviceSceneConfig::getDeviceId, ObjectUtil::cloneByStream, (a, b) -> a));
    }
}
