// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffWorkRole, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import lombok.Data;

/** 员工岗位关系 */
@Data
public class StaffWorkRole implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Long workRoleId;
}
