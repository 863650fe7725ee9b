// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import lombok.Data;

/** 某日超标（大于接触限值）次数 */
@Data
public class OnlineMonitoringOverDataVo implements java.io.Serializable {
    private String monitorDay;
    private Integer overCount;
}
