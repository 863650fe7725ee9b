// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFire, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 维护记录的附件 */
@Data
public class DeviceMaintenanceFire implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long maintId;
    private Long fileId;
    private String fileName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
