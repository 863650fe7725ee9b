// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import lombok.Data;

/** 职业卫生自查记录 */
@Data
public class OccupationalSelfJudgeRecord implements java.io.Serializable {
    private Integer resultLevel;
}
