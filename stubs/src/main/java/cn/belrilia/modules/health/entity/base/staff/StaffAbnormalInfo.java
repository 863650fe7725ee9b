// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo, absent outside code; a harm-exposed staff member with a compliance anomaly.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffAbnormalInfo implements java.io.Serializable {
    private Long staffId;
    private String realName;
    private String idCard;
    private String workName;
    private String abnormalReason;
}
