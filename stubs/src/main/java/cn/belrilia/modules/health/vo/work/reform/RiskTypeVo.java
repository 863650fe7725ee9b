// Stand-in for cn.belrilia.modules.health.vo.work.reform.RiskTypeVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.reform;

import lombok.Data;

/** 按风险类别的当前风险数 */
@Data
public class RiskTypeVo implements java.io.Serializable {
    private String riskType;
    private Long riskTypeNum;
}
