// Stand-in for cn.belrilia.modules.health.entity.base.device.DevicePhotos, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施照片 */
@Data
public class DevicePhotos implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private Long fileId;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
