// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 合规企业头部数据 */
@Data
public class ComplianceCompanyListVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String companyName;
    private String unifiedSocialCc;
    private Integer status;
    private Byte step;
    private BigDecimal complianceScore;
    private Date submitDate;
}
