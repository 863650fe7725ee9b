// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmStatByYear, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

/** 某年超标危害因素 */
@Data
public class HcCheckHarmStatByYear implements java.io.Serializable {
    private Integer year;
    private Long harmCount;
    private String harmNames;
}
