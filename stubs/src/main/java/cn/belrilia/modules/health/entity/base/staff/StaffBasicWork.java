// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffBasicWork, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import lombok.Data;

@Data
public class StaffBasicWork implements java.io.Serializable {
    private Long orgId;
    private Long id;
    private Long staffId;
    private Boolean isRadiation;
    private String radiationType;
    private StaffWorkRole currentStaffWorkRole;
    private String staffName;
    private String workNo;
    private String jobTitle;
}
