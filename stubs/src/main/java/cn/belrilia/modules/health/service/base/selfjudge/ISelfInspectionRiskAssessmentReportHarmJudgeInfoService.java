// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
public interface ISelfInspectionRiskAssessmentReportHarmJudgeInfoService {

    SelfInspectionRiskAssessmentReportHarmJudgeInfo add(SelfInspectionRiskAssessmentReportHarmJudgeInfo info);
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByInfoId(Long infoId);
    SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByJudgeId(Long judgeId);
}
