// Stand-in for cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import lombok.Data;

/** 设备报警场景配置：smsAlartRecipient 1 负责人 2 管理员 3 两者 */
@Data
public class OnlineDeviceSceneConfig implements java.io.Serializable {
    private Long id;
    private Long deviceId;
    private Long alarmPrompt;
    private Integer smsAlartRecipient;
    /** 触发报警的情况（报警情况文本，逗号分隔） */
    private String alarmCondition;
    /** 1 声光报警 */
    private Integer isLightAlarm;

    /** 报警语音序号 1-5 */
    public Integer getAlarmPrompt() {
        return alarmPrompt == null ? null : alarmPrompt.intValue();
    }
}
