// Stand-in for cn.belrilia.modules.health.service.base.IBusinessNoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base;



public interface IBusinessNoService {
    String getBusinessNo(Long cid, String type);
    String getDocNo(Long cid, String type, String prefix);
}
