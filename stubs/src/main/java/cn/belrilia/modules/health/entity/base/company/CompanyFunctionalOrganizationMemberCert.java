// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.Date;
import lombok.Data;

/** 职能机构成员关联的培训证书 */
@Data
public class CompanyFunctionalOrganizationMemberCert implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long memberId;
    private Long certDetailId;
    private String certName;
    private Date validityDate;
    private Date certCreateDate;
    private Long createBy;
    private Date createDate;
}
