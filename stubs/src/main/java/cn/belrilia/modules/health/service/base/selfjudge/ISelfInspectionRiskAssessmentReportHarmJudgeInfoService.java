// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

public interface ISelfInspectionRiskAssessmentReportHarmJudgeInfoService {
}
