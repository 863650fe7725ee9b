// Stand-in for cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import lombok.Data;

@Data
public class ReformItemBasicHarmFactor implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String batch;
    private String reformNo;
    private String reformName;
    private Integer reformLevel;
    private Integer reformType;
    private Boolean isFinish;
    private Long createBy;
}
