// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class NoExistHarm implements java.io.Serializable {
    private Long id;
    private Long checkProj;
    private String checkProjName;
    private String workPlace;
}
