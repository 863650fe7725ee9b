// Stand-in for cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.summary;

import lombok.Data;

/** 某年某部门的隐患数与已整改数 */
@Data
public class ReformOrgCountSummaryVo implements java.io.Serializable {
    private Long orgId;
    private String orgName;
    private int all;
    private int finished;
}
