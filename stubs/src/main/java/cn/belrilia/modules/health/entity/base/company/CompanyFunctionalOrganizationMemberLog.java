// Stand-in for cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.company;

import java.util.Date;
import lombok.Data;

/** 职能机构成员操作记录 */
@Data
public class CompanyFunctionalOrganizationMemberLog implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long memberId;
    private String staffName;
    private String operateType;
    private Long createBy;
    private Date createDate;
}
