// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 退出项：status 1 有效 0 已撤销；deductScore 扣分 */
@Data
public class ComplianceCompanyExitItem implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer type;
    private String itemName;
    private Integer status;
    private BigDecimal deductScore;
    private Date happenDate;
    private String proveFile;
    private Date createDate;
}
