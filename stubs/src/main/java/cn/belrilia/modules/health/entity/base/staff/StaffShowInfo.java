// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffShowInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import lombok.Data;

/** 人员展示信息 */
@Data
public class StaffShowInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String staffName;
}
