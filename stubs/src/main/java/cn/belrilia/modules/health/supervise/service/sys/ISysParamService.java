// Stand-in for cn.belrilia.modules.health.supervise.service.sys.ISysParamService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.sys;

public interface ISysParamService {
}
