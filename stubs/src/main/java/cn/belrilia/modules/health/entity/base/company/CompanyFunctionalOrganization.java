// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.Date;
import lombok.Data;

/** 企业职能机构 */
@Data
public class CompanyFunctionalOrganization implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String organizationName;
    private Byte organizationType;
    private String manageOrg;
    private String establishFiles;
    private String remarks;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
