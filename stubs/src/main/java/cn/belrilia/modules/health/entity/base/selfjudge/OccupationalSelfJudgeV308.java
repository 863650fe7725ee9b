// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.List;
import java.util.Date;
import lombok.Data;

/** 职业卫生自查（V308）：resultLevel 1 A级 2 B级 3 C级 */
@Data
public class OccupationalSelfJudgeV308 implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer judgeYear;
    private Integer status;
    private Integer resultLevel;
    private Long staffId;
    private Byte judgeStatus;
    private String resultLevelName;
    private Date createDate;
    private Date updateDate;
    private List<OccupationalSelfJudgeTermV308> terms;
}
