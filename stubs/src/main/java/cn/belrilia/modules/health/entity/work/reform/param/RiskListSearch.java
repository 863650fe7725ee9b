// Stand-in for cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.param;

import lombok.Data;

/** 风险清单查询：searchStatus 对应整改项 businessStatus，searchSource 对应 generationSource */
@Data
public class RiskListSearch implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String pushDate;
    private Byte searchStatus;
    private Integer searchSource;
    private Long acceptanceId;
}
