// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

@Data
public class HarmfactorWorkAreaSourceVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkPlanId;
    private String checkPoint;
    private String areaName;
    private String factorName;
    private Boolean isValid;
}
