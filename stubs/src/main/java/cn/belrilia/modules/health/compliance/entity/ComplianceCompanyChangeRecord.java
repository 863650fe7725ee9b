// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyChangeRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.util.Date;
import lombok.Data;

/** 合规变更记录：recordType 记录类型 */
@Data
public class ComplianceCompanyChangeRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer recordType;
    private String recordTypeName;
    private String content;
    private Date createDate;
}
