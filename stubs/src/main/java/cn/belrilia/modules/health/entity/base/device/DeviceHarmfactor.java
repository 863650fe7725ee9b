// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施关联的危害因素 */
@Data
public class DeviceHarmfactor implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private Long harmFactorId;
    private String harmFactorName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
