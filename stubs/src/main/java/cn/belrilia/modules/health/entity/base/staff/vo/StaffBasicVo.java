// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.util.*;
import lombok.Data;

@Data
public class StaffBasicVo implements java.io.Serializable {
    private Long staffId;
    private String realName;
    private String deptName;
    private String jobTitle;
    private String mobile;
}
