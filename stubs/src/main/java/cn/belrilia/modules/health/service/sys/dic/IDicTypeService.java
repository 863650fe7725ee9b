// Stand-in for cn.belrilia.modules.health.service.sys.dic.IDicTypeService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys.dic;

public interface IDicTypeService {
}
