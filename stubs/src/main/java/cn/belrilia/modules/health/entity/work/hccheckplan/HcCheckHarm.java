// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

/** 岗位检出的危害因素 */
@Data
public class HcCheckHarm implements java.io.Serializable {
    private Long harmId;
    private String harmName;
    private Integer year;
    private Boolean isOverproof;
    private Integer proof;
}
