// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainPlanImportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 培训导入行（dataState 见 StaffInfoImportStateEnum） */
@Data
public class TrainPlanImportVo implements java.io.Serializable {
    private Integer rowNum;
    private String trainName;
    private Date trainDate;
    private String staffName;
    private String idCard;
    private BigDecimal trainHours;
    private Integer dataState;
    private String errorMsg;
    private Long staffId;
}
