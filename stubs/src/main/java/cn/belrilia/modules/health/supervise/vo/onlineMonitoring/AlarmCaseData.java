// Stand-in for cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.util.Date;
import lombok.Data;

/** 摄像机人员报警情况 */
@Data
public class AlarmCaseData implements java.io.Serializable {
    private Long alarmId;
    private Long deviceId;
    private String alarmCase;
    private Date alarmTime;
}
