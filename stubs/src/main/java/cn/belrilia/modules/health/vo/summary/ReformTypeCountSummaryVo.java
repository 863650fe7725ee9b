// Stand-in for cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import java.util.Map;
import lombok.Data;

/** 某年按隐患类别的隐患数 */
@Data
public class ReformTypeCountSummaryVo implements java.io.Serializable {
    private int all;
    private Map<String, Integer> counts;
}
