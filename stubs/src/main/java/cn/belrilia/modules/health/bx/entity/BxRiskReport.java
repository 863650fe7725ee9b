// Stand-in for cn.belrilia.modules.health.bx.entity.BxRiskReport, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.entity;

import java.util.Date;
import lombok.Data;

/** 风险报告参数 */
@Data
public class BxRiskReport implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 风险（整改项）id */
    private Long riskId;
    private String reportNo;
    private Date reportDate;
    /** 报告参数 */
    private String params;
}
