// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffPhysiologicalFeature, absent outside code; a staff member's physiological features.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffPhysiologicalFeature implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Integer height;
    private Integer weight;
    private String bloodType;
}
