// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

/** 区域的危害因素 */
@Data
public class HarmfactorAreaVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long areaId;
    private Long harmId;
    private String harmName;
    private String areaName;
    private String harmSource;
    private String harmType;
}
