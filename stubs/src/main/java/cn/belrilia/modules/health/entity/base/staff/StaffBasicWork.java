// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffBasicWork, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import lombok.Data;

@Data
public class StaffBasicWork implements java.io.Serializable {
    private Long orgId;
    private String jobTitle;
}
