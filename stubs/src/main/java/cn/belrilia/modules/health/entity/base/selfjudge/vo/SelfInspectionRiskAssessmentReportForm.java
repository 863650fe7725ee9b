// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import lombok.Data;

/** 评估报告提交 */
@Data
public class SelfInspectionRiskAssessmentReportForm implements java.io.Serializable {
    private cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo info;
    private String operaterName;
    private String companyName;
}
