// Stand-in for cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.model;

import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;
import lombok.Data;

/** 变更记录检索条件 */
@Data
public class NewComplianceCompanyRecordParam implements java.io.Serializable {
    private Long cid;
    private Long complianceId;
    private Integer recordType;
    private NewSourceEnum source;
}
