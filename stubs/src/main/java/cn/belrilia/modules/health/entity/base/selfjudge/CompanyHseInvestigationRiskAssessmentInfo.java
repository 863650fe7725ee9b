// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.CompanyHseInvestigationRiskAssessmentInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 调查与风险评估信息：status 1 草稿 2 已提交 */
@Data
public class CompanyHseInvestigationRiskAssessmentInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long selfJudgeId;
    private Long exposureReportId;
    private Byte status;
    private String remark;
    private Date reportDate;
    private Boolean isValid;
    private Date createDate;
    private Long createBy;
}
