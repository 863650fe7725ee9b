// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo, absent outside code: a sampling point of a check plan linked to a post.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

/** 检测采样点与岗位的关联 */
@Data
public class HarmfactorWorkAreaSourceVo implements java.io.Serializable {
    private Long id;
    private Long hcId;
    private String reportName;
    private String harmFactorNames;
    private Long workId;
    private String workName;
    private Long cid;
    private Long checkPlanId;
    private String checkPoint;
    private String areaName;
    private String factorName;
    private Boolean isValid;
}
