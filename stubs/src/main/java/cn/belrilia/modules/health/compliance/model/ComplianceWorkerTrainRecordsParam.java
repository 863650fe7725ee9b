// Stand-in for cn.belrilia.modules.health.compliance.model.ComplianceWorkerTrainRecordsParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.model;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 劳动者培训检索/保存参数 */
@Data
public class ComplianceWorkerTrainRecordsParam implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String trainName;
    private String trainContent;
    private Date trainDate;
    private BigDecimal trainHours;
    private String staffIds;
}
