// Stand-in for cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import lombok.Data;

/** 某年按检查表类型的排查次数 */
@Data
public class InspectionTypeCountSummaryVo implements java.io.Serializable {
    private int occupationalHealth;
    private int security;
    private int all;
}
