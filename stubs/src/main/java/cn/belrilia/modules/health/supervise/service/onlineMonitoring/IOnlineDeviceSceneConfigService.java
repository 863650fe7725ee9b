// Stand-in for cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceSceneConfigService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;

public interface IOnlineDeviceSceneConfigService {
    OnlineDeviceSceneConfig getDeviceByDeviceId(Long deviceId);
    void update(OnlineDeviceSceneConfig config);
    void add(OnlineDeviceSceneConfig config);
    java.util.Map<Long, OnlineDeviceSceneConfig> getConfigMap();
}
