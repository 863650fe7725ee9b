// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseRiskAssessmentService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

/** 风险评估（本模块仅注入） */
public interface ICompanyHseRiskAssessmentService {

}
