// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.util.Date;
import lombok.Data;

/** 设备报警/事件：alarmType 1 事件 2 报警；endTime 为空表示进行中 */
@Data
public class OnlineDeviceAlarm implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long deviceId;
    private Integer alarmType;
    /** 报警情形（如 粉尘超标、未佩戴口罩） */
    private String alarmCase;
    private String content;
    private Date alarmTime;
    private Date endTime;
    /** 抓拍图片文件 id，逗号分隔 */
    private String photoIds;
}
