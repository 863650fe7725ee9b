// Stand-in for cn.belrilia.modules.health.supervise.vo.onlineMonitoring.CollectOnlineDeviceAlaramVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.vo.onlineMonitoring;

import lombok.Data;

/** 报警汇总：name 为日期或报警情形 */
@Data
public class CollectOnlineDeviceAlaramVo implements java.io.Serializable {
    private String name;
    private Integer count;
}
