// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.util.List;
import lombok.Data;

/** 小微企业自查及其条目 */
@Data
public class MicroCompanyHsePreventionControlSelfJudgeVo implements java.io.Serializable {
    private Long id;
    private cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge selfJudge;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> terms;
    private cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge lastTimeSelfJudge;
    private cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge lastYearLatestSelfJudge;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> lastYearLatestTerms;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> ableMissingTerms;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> rectifyTerms;
}
