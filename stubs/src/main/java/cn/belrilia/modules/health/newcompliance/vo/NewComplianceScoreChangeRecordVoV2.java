// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVoV2, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import java.math.BigDecimal;
import lombok.Data;

/** 分数变更记录（按日汇总） */
@Data
public class NewComplianceScoreChangeRecordVoV2 implements java.io.Serializable {
    private Long complianceId;
    private String day;
    private BigDecimal beforeScore;
    private BigDecimal afterScore;
    private BigDecimal changeScore;
    private String reasons;
}
