// Stand-in for cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.util.List;
import lombok.Data;

/** 报警查询：ing 为 1 时只查进行中的 */
@Data
public class OnlineDeviceAlaramSearchVo implements java.io.Serializable {
    private Long deviceId;
    private List<Long> deviceIdList;
    private Integer alarmType;
    private String ing;
}
