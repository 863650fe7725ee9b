// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

/** 危害（本模块仅注入） */
public interface ISelfInspectionRiskAssessmentReportHarmService {

}
