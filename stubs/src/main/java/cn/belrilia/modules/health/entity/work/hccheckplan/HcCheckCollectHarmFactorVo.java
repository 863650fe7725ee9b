// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckCollectHarmFactorVo implements java.io.Serializable {
    private Long id;
    private Long hcId;
    private Integer collectType;
    private Long checkProj;
    private String checkProjName;
    private String workPlace;
    private String checkValue;
    private String result;
    private Boolean isIgnore;
    private String checkPoint;
}
