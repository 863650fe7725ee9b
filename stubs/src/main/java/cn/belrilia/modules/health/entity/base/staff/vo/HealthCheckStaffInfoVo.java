// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.util.*;
import lombok.Data;

/** 体检推荐人员 */
@Data
public class HealthCheckStaffInfoVo implements java.io.Serializable {
    private Long staffId;
    private String workNo;
    private String realName;
    private String genderName;
    private String orgName;
    private String workName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date beginTime;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date lastCheckTime;
    private String harms;
    private String mustChecks;
    private String chooseChecks;
}
