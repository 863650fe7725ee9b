// Stand-in for cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company.grade;

import java.util.Date;
import lombok.Data;

/** 企业分级记录 */
@Data
public class CompanyGradeV3Rec implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer riskLevel;
    private Integer grade;
    private Integer judgeLevel;
    private Integer occType;
    private Date gradeTime;
}
