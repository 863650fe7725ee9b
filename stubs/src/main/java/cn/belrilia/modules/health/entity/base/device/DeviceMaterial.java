// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaterial, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施关联的物料 */
@Data
public class DeviceMaterial implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private Long materialId;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
