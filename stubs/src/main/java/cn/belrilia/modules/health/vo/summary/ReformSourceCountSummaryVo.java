// Stand-in for cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import java.util.Map;
import lombok.Data;

/** 某年按来源的隐患数 */
@Data
public class ReformSourceCountSummaryVo implements java.io.Serializable {
    private int all;
    private Map<Integer, Integer> counts;
}
