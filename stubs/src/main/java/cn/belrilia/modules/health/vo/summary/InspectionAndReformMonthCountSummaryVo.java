// Stand-in for cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import java.util.List;
import lombok.Data;

/** 某年逐月（12 个）的排查次数与隐患数 */
@Data
public class InspectionAndReformMonthCountSummaryVo implements java.io.Serializable {
    private List<Integer> inspection;
    private List<Integer> reform;
}
