// Stand-in for cn.belrilia.modules.health.entity.work.train.StaffTrainInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 人员培训记录（按人员汇总时 trainCount 为次数） */
@Data
public class StaffTrainInfo implements java.io.Serializable {
    private Long staffId;
    private String staffName;
    private Integer trainCount;
    private BigDecimal trainHours;
    private Date lastTrainDate;
    private Long trainId;
    private String trainName;
    private Date trainDate;
}
