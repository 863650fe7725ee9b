// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 维护所涵盖设备的维护照片 */
@Data
public class DeviceMaintenanceFenceFile implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long fenceId;
    private Long fileId;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
