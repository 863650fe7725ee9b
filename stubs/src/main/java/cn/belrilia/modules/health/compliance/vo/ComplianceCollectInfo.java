// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceCollectInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import lombok.Data;

/** 填报汇总 */
@Data
public class ComplianceCollectInfo implements java.io.Serializable {
    private Long complianceId;
    private Integer itemCount;
    private Integer fieldCount;
    private Integer filledCount;
    private Integer unfilledCount;
}
