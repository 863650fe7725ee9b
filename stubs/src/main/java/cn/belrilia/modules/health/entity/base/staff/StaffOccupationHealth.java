// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffOccupationHealth, absent outside code; a staff member's occupational-health file.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffOccupationHealth implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String fileNo;
    private Date filingTime;
    private String remark;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
