// Stand-in for cn.belrilia.modules.health.entity.work.train.Month, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import lombok.Data;

/** 月度培训人数 */
@Data
public class Month implements java.io.Serializable {
    private Integer month;
    private Integer monthTrainingNum;
}
