// Stand-in for cn.belrilia.modules.health.onlineMonitoring.entity.device.OnlineMonitorDeviceFactor, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.onlineMonitoring.entity.device;

import lombok.Data;

/** 设备监测因素的阈值：warnValue 预警值，overValue 接触限值 */
@Data
public class OnlineMonitorDeviceFactor implements java.io.Serializable {
    private Long id;
    private Long deviceId;
    private Long factorId;
    private String dataType;
    private Double warnValue;
    private Double overValue;
}
