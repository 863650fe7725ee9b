// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmLevelService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

/** 危害等级（本模块仅注入） */
public interface ISelfInspectionRiskAssessmentReportHarmLevelService {

}
