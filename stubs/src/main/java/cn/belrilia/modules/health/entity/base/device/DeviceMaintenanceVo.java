// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 防护设施维护查询条件 */
@Data
public class DeviceMaintenanceVo implements java.io.Serializable {
    private Long cid;
    private String mainteReason;
    private Long acceptor;
    private Boolean saveState;
    private Date startTime;
    private Date endTime;
}
