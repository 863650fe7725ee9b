// Stand-in for cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.MonitorCompanyVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import lombok.Data;

/** 企业在线监测预警概况 */
@Data
public class MonitorCompanyVo implements java.io.Serializable {
    private Integer deviceNum;
    private Integer cameraNum;
    private Integer alarmNum;
    private Integer eventNum;
    /** 进行中的报警/事件数 */
    private Integer ingNum;
    /** 上次查看预警后新增的报警/事件数 */
    private Integer newNum;
    private String lastTimePoint;
}
