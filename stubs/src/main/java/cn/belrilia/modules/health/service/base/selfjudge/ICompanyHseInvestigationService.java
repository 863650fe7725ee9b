// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

/** 调查（本模块仅注入） */
public interface ICompanyHseInvestigationService {

}
