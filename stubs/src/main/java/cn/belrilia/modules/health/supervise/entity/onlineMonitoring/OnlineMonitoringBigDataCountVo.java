// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringBigDataCountVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import lombok.Data;

/** 某日大于设定（预警）值的次数 */
@Data
public class OnlineMonitoringBigDataCountVo implements java.io.Serializable {
    private String monitorDay;
    private Integer bigCount;
}
