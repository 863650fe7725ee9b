// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainPlanSummary, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import lombok.Data;

/** 本年培训汇总 */
@Data
public class TrainPlanSummary implements java.io.Serializable {
    private String year;
    private Integer planNum;
    private Integer finishNum;
    private Integer attendNum;
    private Integer staffNum;
    private Integer summarizeNum;
}
