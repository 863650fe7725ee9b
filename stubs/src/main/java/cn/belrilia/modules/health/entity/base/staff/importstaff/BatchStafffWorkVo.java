// Stand-in for cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo, absent outside code; a batch post/leave/third-party change.
package cn.belrilia.modules.health.entity.base.staff.importstaff;

import java.util.*;
import lombok.Data;

@Data
public class BatchStafffWorkVo implements java.io.Serializable {
    private Long cid;
    private Long loginBy;
    private Integer type;
    private String[] staffIds;
    private String[] staffInfoIds;
    private Long workRoleId;
    private Date beginTime;
    private Date leaveTime;
    private String otherCompany;
    private Byte outsource;
}
