// Stand-in for cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo, absent outside code; a staff member's work-nature entry.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class WorkNatureInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Integer nature;
    private String natureName;
    private String workType;
    private String radiationWork;
    private String particularWork;
    private String specialWork;
    private String certificateNo;
    private Boolean isWork;
    private Boolean isDefault;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
