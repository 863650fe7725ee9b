// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarmLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.util.Date;
import lombok.Data;

/** 报警过程记录 */
@Data
public class OnlineDeviceAlarmLog implements java.io.Serializable {
    private Long id;
    private Long alarmId;
    private Date logTime;
    private Double monitorValue;
    private String content;
}
