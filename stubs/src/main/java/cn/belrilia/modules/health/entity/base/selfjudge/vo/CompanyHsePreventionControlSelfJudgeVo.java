// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.util.List;
import lombok.Data;

/** 自查及其条目 */
@Data
public class CompanyHsePreventionControlSelfJudgeVo implements java.io.Serializable {
    private Long id;
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge selfJudge;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> terms;
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge lastTimeSelfJudge;
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge lastYearLatestSelfJudge;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> lastYearLatestTerms;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> ableMissingTerms;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> rectifyTerms;
}
