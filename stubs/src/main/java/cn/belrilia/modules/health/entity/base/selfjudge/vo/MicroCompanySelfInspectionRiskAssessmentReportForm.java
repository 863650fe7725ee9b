// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportForm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import lombok.Data;

/** 小微企业评估报告提交 */
@Data
public class MicroCompanySelfInspectionRiskAssessmentReportForm implements java.io.Serializable {
    private cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo info;
    private String operaterName;
    private String companyName;
}
