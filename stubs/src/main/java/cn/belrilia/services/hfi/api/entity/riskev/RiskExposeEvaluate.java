// Stand-in for cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity.riskev;

import java.time.LocalDateTime;
import lombok.Data;

/** 接害人数评估 */
@Data
public class RiskExposeEvaluate implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer workNum;
    private LocalDateTime checkDateEnd;
}
