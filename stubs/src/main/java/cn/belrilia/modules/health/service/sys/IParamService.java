// Stand-in for cn.belrilia.modules.health.service.sys.IParamService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;

public interface IParamService {
    String getByKey(String paramKey, Long cid);
}
