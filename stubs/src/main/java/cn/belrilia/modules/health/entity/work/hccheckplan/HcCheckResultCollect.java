// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckResultCollect implements java.io.Serializable {
    private Integer collectType;
    private Long id;
    private Long hcId;
    private Long cid;
}
