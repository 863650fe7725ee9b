// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 合规分数变更记录 */
@Data
public class ComplianceScoreChangeRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private BigDecimal beforeScore;
    private BigDecimal afterScore;
    private BigDecimal changeScore;
    private String reason;
    private Date createDate;
}
