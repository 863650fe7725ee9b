// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo.riskev;

import lombok.Data;

/** 评估结论：接触总人数、超标人数、超标因素数、风险等级（1 低 2 中 3 高） */
@Data
public class RiskDecisionVo implements java.io.Serializable {
    private Integer touchNum;
    private Integer overTouchNum;
    private Integer overFactorNum;
    private Integer riskLevel;
}
