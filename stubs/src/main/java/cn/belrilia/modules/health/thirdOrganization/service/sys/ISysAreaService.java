// Stand-in for cn.belrilia.modules.health.thirdOrganization.service.sys.ISysAreaService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.service.sys;

public interface ISysAreaService {
}
