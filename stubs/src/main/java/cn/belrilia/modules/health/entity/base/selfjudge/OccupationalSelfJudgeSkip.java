// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge;

import java.util.Date;
import lombok.Data;

/** 跳过自查记录 */
@Data
public class OccupationalSelfJudgeSkip implements java.io.Serializable {
    private Long id;
    private Long staffId;
    private Long cid;
    private Date createDate;
}
