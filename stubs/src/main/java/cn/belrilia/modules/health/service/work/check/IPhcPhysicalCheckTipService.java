// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTipService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

/** 体检提醒（本模块仅注入） */
public interface IPhcPhysicalCheckTipService {

}
