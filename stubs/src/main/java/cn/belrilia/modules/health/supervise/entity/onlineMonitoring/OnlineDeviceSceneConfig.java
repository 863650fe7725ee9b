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
}
