// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceWorkerTrainRecordsVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 劳动者培训记录 */
@Data
public class NewComplianceWorkerTrainRecordsVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String trainName;
    private String trainContent;
    private Date trainDate;
    private BigDecimal trainHours;
    private String staffIds;
    private String staffNames;
    private Integer staffNum;
    private String createName;
    private Date updateDate;
}
