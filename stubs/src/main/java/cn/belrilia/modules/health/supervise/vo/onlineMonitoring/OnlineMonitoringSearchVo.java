// Stand-in for cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 监测数据查询：设备、数据类型、时间段 */
@Data
public class OnlineMonitoringSearchVo implements java.io.Serializable {
    private Long deviceId;
    private String dataType;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginMonitorDate;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endMonitorDate;
}
