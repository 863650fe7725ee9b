// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo.riskev;

import lombok.Data;

/** 小微企业评估结论 */
@Data
public class MicroCompanyRiskDecisionVo implements java.io.Serializable {
    private Integer touchNum;
    private Integer overTouchNum;
    private Integer overFactorNum;
    private Integer riskLevel;
}
