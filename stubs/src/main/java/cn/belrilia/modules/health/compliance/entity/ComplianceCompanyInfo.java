// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.util.Date;
import lombok.Data;

/** 企业合规信息（旧版） */
@Data
public class ComplianceCompanyInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private Date createDate;
}
