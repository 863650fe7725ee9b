// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 分数变更记录 */
@Data
public class NewComplianceScoreChangeRecordVo implements java.io.Serializable {
    private Long id;
    private Long complianceId;
    private BigDecimal beforeScore;
    private BigDecimal afterScore;
    private BigDecimal changeScore;
    private String reason;
    private Date createDate;
}
