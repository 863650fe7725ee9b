// Stand-in for cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyGradeVoV3, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company.grade.vo;

import lombok.Data;

/** 企业分级 */
@Data
public class CompanyGradeVoV3 implements java.io.Serializable {
    private Integer riskLevel;
    private Integer grade;
    private Integer judgeLevel;
    private Integer occType;
}
