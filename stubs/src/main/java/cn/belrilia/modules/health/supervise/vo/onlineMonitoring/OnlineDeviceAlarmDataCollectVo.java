// Stand-in for cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.util.Date;
import lombok.Data;

/** 报警列表行（含过程记录条数） */
@Data
public class OnlineDeviceAlarmDataCollectVo implements java.io.Serializable {
    private Long alarmId;
    private Long deviceId;
    private String deviceName;
    private Integer alarmType;
    private String alarmCase;
    private String content;
    private Date alarmTime;
    private Date endTime;
    private Integer logCount;
}
