// Stand-in for cn.belrilia.modules.health.service.work.informmanager.IContractInformService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.informmanager;

/** 合同告知（本模块仅注入） */
public interface IContractInformService {

}
