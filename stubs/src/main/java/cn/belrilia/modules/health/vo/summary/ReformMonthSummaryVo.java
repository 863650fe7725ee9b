// Stand-in for cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import java.util.List;
import lombok.Data;

/** 某年逐月（12 个）隐患数与其中已整改数 */
@Data
public class ReformMonthSummaryVo implements java.io.Serializable {
    private List<Integer> all;
    private List<Integer> finished;
}
