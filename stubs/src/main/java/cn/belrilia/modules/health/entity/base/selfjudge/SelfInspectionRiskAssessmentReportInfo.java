// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 综合风险评估报告：status 1 草稿 2 已提交合格 3 已退回 4 已提交不合格；reportFromYear 1 年度 2 变更；changeReason 含 1 评估报告变更、2 自查变更 */
@Data
public class SelfInspectionRiskAssessmentReportInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer reportYear;
    private Byte status;
    private Long sourceId;
    private Byte reportFromYear;
    private String changeReason;
    private Long selfReportId;
    private Long exposureReportId;
    private Long diseaseStaffCount;
    private String superiorUnit;
    private Long locationAddAreaId;
    private String locationAddDetail;
    private Long registerAddAreaId;
    private String selfStaffName;
    private String phoneNumber;
    private Date reportDate;
    private Boolean isValid;
    private Date createDate;
    private Date updateDate;
    private Long createBy;
    private Long updateBy;
    private String companyName;
    private String uniformSocialCreditCode;
    private String registerAddDetail;
    private Long companyScale;
    private Long industryClassification;
    private String legalRepresentative;
    private String contactNumber;
    private String manageOrg;
    private Long staffCount;
    private Long harmStaffCount;
    private Long manageMajorStaffCount;
    private Long managePluralityStaffCount;
}
