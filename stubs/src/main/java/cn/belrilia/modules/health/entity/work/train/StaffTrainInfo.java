// Stand-in for cn.belrilia.modules.health.entity.work.train.StaffTrainInfo, absent outside code; a staff member's training record.
package cn.belrilia.modules.health.entity.work.train;

import java.util.*;
import lombok.Data;

@Data
public class StaffTrainInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffid;
    private String trainName;
    private Integer trainType;
    private Date trainTime;
    private String staffWorkroleName;
    private String staffDeptName;
}
