// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceRelation, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施之间的关联（一般设备 - 防护设施） */
@Data
public class DeviceRelation implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private Long relationDeviceId;
    private String relationDeviceName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
