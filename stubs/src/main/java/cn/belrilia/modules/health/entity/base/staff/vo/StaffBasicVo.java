// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo, absent outside code; a staff member with basic info.
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.util.*;
import lombok.Data;

@Data
public class StaffBasicVo implements java.io.Serializable {
    private Long id;
    private Long staffBasicId;
    private Long cid;
    private String realName;
    private String idCard;
    private String sex;
    private String mobile;
    private String workName;
    private Boolean isThirdParty;
    private Long staffId;
    private String deptName;
    private String jobTitle;
}
