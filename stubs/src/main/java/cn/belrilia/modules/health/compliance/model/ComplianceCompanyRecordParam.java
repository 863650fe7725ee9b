// Stand-in for cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.model;

import cn.belrilia.modules.health.compliance.enums.SourceEnum;
import lombok.Data;

/** 变更记录检索条件 */
@Data
public class ComplianceCompanyRecordParam implements java.io.Serializable {
    private Long cid;
    private Long complianceId;
    private Integer recordType;
    private SourceEnum source;
}
