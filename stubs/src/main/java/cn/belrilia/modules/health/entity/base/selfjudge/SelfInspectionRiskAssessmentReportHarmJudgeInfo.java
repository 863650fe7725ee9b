// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import lombok.Data;

/** 评估报告关联的自查（V308）及其危害风险等级与风险分类 */
@Data
public class SelfInspectionRiskAssessmentReportHarmJudgeInfo implements java.io.Serializable {
    private Long id;
    private Long infoId;
    private Long judgeId;
    private Integer judgeResultLevel;
    private String judgeResultLevelName;
    private Long riskLevel;
    private String riskLevelName;
    private Long riskClassify;
    private String riskClassifyName;
}
