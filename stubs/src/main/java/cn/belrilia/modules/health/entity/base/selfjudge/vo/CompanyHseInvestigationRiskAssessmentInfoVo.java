// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import lombok.Data;

/** 调查与风险评估信息 */
@Data
public class CompanyHseInvestigationRiskAssessmentInfoVo implements java.io.Serializable {
    private Long id;
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo info;
}
