// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoForm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import lombok.Data;

/** 调查与风险评估信息提交 */
@Data
public class CompanyHseInvestigationRiskAssessmentInfoForm implements java.io.Serializable {
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo info;
    private String operaterName;
    private String companyName;
}
