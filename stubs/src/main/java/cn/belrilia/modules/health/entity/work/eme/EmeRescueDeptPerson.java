// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;

@Data
public class EmeRescueDeptPerson implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deptId;
    private Long orgId;
    private String fullName;
    private String duty;
    private Long orgChargeStaffId;
    private String realName;
    private String jobTitle;
    private String phone;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
