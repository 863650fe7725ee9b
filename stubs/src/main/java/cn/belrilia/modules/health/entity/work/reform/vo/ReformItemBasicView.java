// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 风险计数 */
@Data
public class ReformItemBasicView implements java.io.Serializable {
    private Long cid;
    private Boolean hasRisks;
    private Integer keyListCount;
    private Integer abnormalListCount;
    private Integer otherListCount;
    private Long id;
    private String riskName;
    private Integer riskLevel;
    private Byte businessStatus;
}
