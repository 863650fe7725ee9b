// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.util.List;
import lombok.Data;

/** 自查提交：submitTotal 1 为确认提交 */
@Data
public class CompanyHsePreventionControlSelfJudgeForm implements java.io.Serializable {
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge selfJudge;
    private List<cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308> terms;
    private String submitTotal;
    private String operaterName;
    private String companyName;
}
