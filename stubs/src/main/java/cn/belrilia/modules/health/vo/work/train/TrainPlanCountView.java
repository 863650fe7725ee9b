// Stand-in for cn.belrilia.modules.health.vo.work.train.TrainPlanCountView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.train;

import lombok.Data;

/** 培训计划统计（本年/上年） */
@Data
public class TrainPlanCountView implements java.io.Serializable {
    private Integer planNum;
    private Integer finishNum;
    private Integer preYearPlanNum;
    private Integer preYearFinishNum;
}
