// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyReportInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import lombok.Data;
import java.util.Date;

/** 企业申报信息：manageOrgFiles 管理机构附件 id（逗号分隔） */
@Data
public class CompanyReportInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String manageOrgFiles;
    private String manageOrg;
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
