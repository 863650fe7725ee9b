// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyGradeHis, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.Date;
import lombok.Data;

/** 企业分级历史 */
@Data
public class CompanyGradeHis implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer grade;
    private Integer occType;
    private Date gradeTime;
    private String remark;
}
