// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckWorkRanking implements java.io.Serializable {
    private String workPlace;
    private Integer count;
}
