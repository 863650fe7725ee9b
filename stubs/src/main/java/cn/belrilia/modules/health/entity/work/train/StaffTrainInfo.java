// Stand-in for cn.belrilia.modules.health.entity.work.train.StaffTrainInfo, absent outside code; a staff member's training record.
package cn.belrilia.modules.health.entity.work.train;

import java.util.*;
import lombok.Data;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class StaffTrainInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String trainName;
    private Integer trainType;
    private Date trainTime;
    private String staffWorkroleName;
    private String staffDeptName;
    private Long staffId;
    private String staffName;
    private Integer trainCount;
    private BigDecimal trainHours;
    private Date lastTrainDate;
    private Long trainId;
    private Date trainDate;
}
