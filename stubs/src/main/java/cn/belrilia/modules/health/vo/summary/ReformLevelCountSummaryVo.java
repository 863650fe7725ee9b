// Stand-in for cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import lombok.Data;

/** 某年按隐患等级的隐患数 */
@Data
public class ReformLevelCountSummaryVo implements java.io.Serializable {
    private int all;
    private int generalScene;
    private int generalTimeLimit;
    private int majorStop;
}
