// Stand-in for cn.belrilia.modules.health.service.work.servicedemand.IServiceDemandHarmService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.servicedemand;


public interface IServiceDemandHarmService {
}
