// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCollectPowerFrequencyElectricFieldV implements java.io.Serializable {
    private Long cid;
    private String result;
    private Long id;
    private Long hcId;
    private Long checkProj;
    private String checkProjName;
    private String workPlace;
    private String checkValue;
    private Integer staffCount;
}
