// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckOnizingRadiationResult, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckOnizingRadiationResult implements java.io.Serializable {
    private Long hcId;
    private String rowFlag;
    private Long cid;
    private Long id;
    private String deviceName;
    private String checkValue;
}
