// Stand-in for cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 劳动者职业卫生培训记录：staffIds 参训人员 id（逗号分隔） */
@Data
public class ComplianceWorkerTrainRecords implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String trainName;
    private String trainContent;
    private Date trainDate;
    private BigDecimal trainHours;
    private String staffIds;
    private String staffNames;
    private Long createBy;
    private String createName;
    private Date createDate;
    private Long updateBy;
    private String updateName;
    private Date updateDate;
}
