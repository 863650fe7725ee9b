// Stand-in for cn.belrilia.modules.health.service.sys.IHistoryBasicService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;


public interface IHistoryBasicService {
    void updateHistoryBasic(Object oldEntity, Object newEntity, Long cid, Long staffId);

}
