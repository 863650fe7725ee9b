// Stand-in for cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 警示标识 */
@Data
public class WarningSignsSummary implements java.io.Serializable {
    private Integer signNum;
    private Integer maintenanceNum;
}
