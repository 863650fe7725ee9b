// Stand-in for cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor, absent outside code: one personal-dose monitoring batch.
package cn.belrilia.modules.health.dosemonitor.entity;

import java.util.Date;
import lombok.Data;

/** 个人剂量检测批次 */
@Data
public class DoseMonitor implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String reportNo;
    private String monitorOrgName;
    private Date monitorStartDate;
    private Date monitorEndDate;
    private Integer status;
    private Date createDate;
}
