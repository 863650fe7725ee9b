// Stand-in for cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;

public interface ITrusteeshipOrgService {
    TrusteeshipOrg getById(Long id);
    void statisticsTask();
}
