// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceSpecial, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 特种设备 / 放射设备信息 */
@Data
public class DeviceSpecial implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private String equipCategory;
    private String registerNo;
    private String nuclideName;
    private String strength;
    private String radioactiveType;
    private String raDeviceType;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
