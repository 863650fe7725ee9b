// Stand-in for cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipManagerService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.trusteeship;


public interface ITrusteeshipManagerService {
    void createYearOfTrusteeshipManager();
    void createCurrYearOfTrusteeshipManager();
}
