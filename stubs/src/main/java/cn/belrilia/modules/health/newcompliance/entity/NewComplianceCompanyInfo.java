// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.math.BigDecimal;
import lombok.Data;

/** 企业合规信息 */
@Data
public class NewComplianceCompanyInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private BigDecimal complianceScore;
    private Integer complianceAccordingType;
}
