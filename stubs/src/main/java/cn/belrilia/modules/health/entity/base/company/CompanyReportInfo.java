// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyReportInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.Date;
import lombok.Data;

/** 企业申报信息 */
@Data
public class CompanyReportInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String manageOrg;
    private String manageOrgFiles;
    private Integer legalCardType;
    private String legalCardId;
    private String legalCardIdFull;
    private Long staffCount;
    private Long harmStaffCount;
    private Long manageMajorStaffCount;
    private Long managePluralityStaffCount;
    private Long updateBy;
    private Date updateDate;
}
