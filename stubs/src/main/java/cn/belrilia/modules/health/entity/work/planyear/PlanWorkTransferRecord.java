// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanWorkTransferRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import java.util.Date;
import lombok.Data;

/** 计划工作移交记录 */
@Data
public class PlanWorkTransferRecord implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long detailId;
    private Long fromStaffId;
    private Long toStaffId;
    private String fromStaffName;
    private String toStaffName;
    private String reason;
    private Long createBy;
    private Date createDate;
}
