// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckYearCount, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

/** 某年计数 */
@Data
public class HcCheckYearCount implements java.io.Serializable {
    private Integer year;
    private Integer count;
}
