// Stand-in for cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.ms;

import lombok.Data;

/** 应急预案 */
@Data
public class MsEmergencyPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
}
