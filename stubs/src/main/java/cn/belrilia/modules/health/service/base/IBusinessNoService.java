// Stand-in for cn.belrilia.modules.health.service.base.IBusinessNoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base;


/** 业务编号 */
public interface IBusinessNoService {
    String getDocNo(Long cid, String type, String prefix);
}
