// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckHarmRanking implements java.io.Serializable {
    private String checkProjName;
    private Integer count;
}
