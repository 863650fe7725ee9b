// Stand-in for cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;

public interface ITrusteeshipInfoService {
    TrusteeshipInfo getById(Long id);
}
