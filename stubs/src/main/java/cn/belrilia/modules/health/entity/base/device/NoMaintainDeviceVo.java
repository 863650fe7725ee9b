// Stand-in for cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.device;

import lombok.Data;

/** 未维护的防护设施 */
@Data
public class NoMaintainDeviceVo implements java.io.Serializable {
    private Long id;
    private String deviceName;
    private String deviceNo;
    private Long useAreaId;
    private String areaName;
    private Byte ifIgnore;
}
