// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.List;
import lombok.Data;

/** 自查条目：checkResult 1 符合 2 基本符合 3 不符合 4 合理缺项 */
@Data
public class OccupationalSelfJudgeTermV308 implements java.io.Serializable {
    private Long id;
    private Long selfId;
    private Long termNo;
    private String termName;
    private Byte checkResult;
    private Boolean checked;
    private String situation;
    private List<Integer> checkResultChangeable;
}
