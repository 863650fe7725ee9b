// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.util.Date;
import lombok.Data;

/** 一条监测数据 */
@Data
public class OnlineMonitoringDataVo implements java.io.Serializable {
    private Long id;
    private Long deviceId;
    private String dataType;
    private Date monitorDate;
    private Double monitorValue;
}
