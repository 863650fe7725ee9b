// Stand-in for cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import lombok.Data;

/** 按设备统计的维护次数 */
@Data
public class DeviceMaintainNum implements java.io.Serializable {
    private Long deviceId;
    private String deviceName;
    private String deviceNo;
    private String deviceModel;
    private Long typeId;
    private Long deptId;
    private Long managerId;
    private Integer maintainNum;
}
