// Stand-in for cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.trusteeship;


public interface ITrusteeshipServiceOrgInfoService {
    void endOfQuarterlyStatisticsTask();
    void statusChanges();
}
