// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 一次维护所涵盖的防护设备 */
@Data
public class DeviceMaintenanceFence implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long maintId;
    private Long deviceId;
    private String deviceName;
    private String deviceNo;
    private Integer fileNum;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
