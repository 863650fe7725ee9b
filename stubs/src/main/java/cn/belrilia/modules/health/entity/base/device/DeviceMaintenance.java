// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaintenance, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 防护设施维护记录（saveState true 为已完成） */
@Data
public class DeviceMaintenance implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String mainteReason;
    private Date mainteTime;
    private Long acceptor;
    private String acceptorName;
    private String remark;
    private Boolean saveState;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private String mainteTimeStr;
    private String updateDateStr;
}
