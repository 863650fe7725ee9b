// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import lombok.Data;

/** 评估报告（旧版） */
@Data
public class SelfInspectionRiskAssessmentReportVo implements java.io.Serializable {
    private Long id;
    private cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo reportInfo;
    private cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo harmJudgeInfo;
}
