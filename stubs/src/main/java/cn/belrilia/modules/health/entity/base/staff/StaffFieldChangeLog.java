// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog, absent outside code; a staff field change log entry.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffFieldChangeLog implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String field;
    private String oldValue;
    private String newValue;
    private Long createBy;
    private Date createDate;
}
