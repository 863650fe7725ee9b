// Stand-in for cn.belrilia.modules.health.vo.work.reform.RiskLevelVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.reform;

import lombok.Data;

/** 按风险等级的风险数 */
@Data
public class RiskLevelVo implements java.io.Serializable {
    private Integer riskLevel;
    private Long riskLevelNum;
}
