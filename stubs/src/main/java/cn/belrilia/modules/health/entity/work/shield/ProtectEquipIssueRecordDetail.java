// Stand-in for cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;
import lombok.experimental.Accessors;

/** 台账明细 */
@Data
@Accessors(chain = true)
public class ProtectEquipIssueRecordDetail implements java.io.Serializable {
    private Long id;
    private Long equipIssueRecordId;
    private String workshop;
    private String workName;
    private String equipName;
    private Integer issueNum;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date issueDate;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
