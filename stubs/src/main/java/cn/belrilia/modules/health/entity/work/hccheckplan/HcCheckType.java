// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckType implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
}
