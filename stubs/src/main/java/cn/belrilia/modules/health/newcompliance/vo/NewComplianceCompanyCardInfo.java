// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import java.math.BigDecimal;
import lombok.Data;

/** 合规证书卡片（新版） */
@Data
public class NewComplianceCompanyCardInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String companyName;
    private Integer status;
    private BigDecimal complianceScore;
    private String qrUrl;
}
