// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo, absent outside code: a staff member exposed to harm factors.
package cn.belrilia.modules.health.entity.base.staff.vo;

import lombok.Data;

/** 接害人员 */
@Data
public class HarmWorkStaffInfoVo implements java.io.Serializable {
    private Long staffId;
    private String staffName;
    private Long workId;
    private String workName;
    private String harmNames;
    private String realName;
}
