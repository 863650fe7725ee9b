// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource, absent outside code: one harm factor of a post with its source.
package cn.belrilia.modules.health.entity.work.harmfactor;

import lombok.Data;

/** 岗位危害因素及来源 */
@Data
public class HarmfactorWorkSource implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private Long harmId;
    private String harmName;
    private String hazardSource;
    private Long checkPlanId;
    private String deleteMetaInfo;
    private Long updateBy;
}
