// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffDoseMonitorDataModel, absent outside code; a personal dose monitoring result.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffDoseMonitorDataModel implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String realName;
    private String idCard;
    private Date monitorDate;
    private Double dose;
}
