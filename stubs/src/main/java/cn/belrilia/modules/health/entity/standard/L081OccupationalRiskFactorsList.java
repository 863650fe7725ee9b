// Stand-in for cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.standard;

import lombok.Data;

/** 职业病危害因素目录 */
@Data
public class L081OccupationalRiskFactorsList implements java.io.Serializable {
    private Long id;
    private String factorName;
    private String casNo;
    private Boolean isHighToxic;
}
