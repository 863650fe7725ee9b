// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff.vo;

import lombok.Data;

/** 接害人员 */
@Data
public class HarmWorkStaffInfoVo implements java.io.Serializable {
    private Long staffId;
    private String realName;
}
