// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea, absent outside code: a harm factor present in a workplace area.
package cn.belrilia.modules.health.entity.work.harmfactor;

import lombok.Data;

/** 区域存在的危害因素 */
@Data
public class HarmfactorArea implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long areaId;
    private Long harmId;
    private String harmName;
    private String harmSource;
    private Long orgId;
}
