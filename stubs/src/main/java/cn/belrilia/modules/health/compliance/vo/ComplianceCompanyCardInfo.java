// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import java.util.Date;
import lombok.Data;

/** 合规证书卡片 */
@Data
public class ComplianceCompanyCardInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String companyName;
    private Integer status;
    private Date complianceDate;
    private String qrUrl;
}
