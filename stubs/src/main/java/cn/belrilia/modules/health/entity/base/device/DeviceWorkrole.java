// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceWorkrole, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import java.util.Date;
import lombok.Data;

/** 设备设施关联的岗位 */
@Data
public class DeviceWorkrole implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private Long workRoleId;
    private String workRoleName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
