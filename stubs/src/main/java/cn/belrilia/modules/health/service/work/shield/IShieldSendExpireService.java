// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

public interface IShieldSendExpireService {
}
