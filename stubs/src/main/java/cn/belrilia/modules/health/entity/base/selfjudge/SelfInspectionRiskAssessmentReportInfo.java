// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 自查风险评估报告的企业信息 */
@Data
public class SelfInspectionRiskAssessmentReportInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String companyName;
    private String uniformSocialCreditCode;
    private String registerAddDetail;
    private String locationAddDetail;
    private Long companyScale;
    private Long industryClassification;
    private String superiorUnit;
    private String legalRepresentative;
    private String contactNumber;
    private String manageOrg;
    private Long staffCount;
    private Long harmStaffCount;
    private Long manageMajorStaffCount;
    private Long managePluralityStaffCount;
    private Date updateDate;
}
