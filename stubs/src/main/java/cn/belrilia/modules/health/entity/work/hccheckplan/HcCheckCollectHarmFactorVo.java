// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo, absent outside code: a sampling point of a check report with its harm factors.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

/** 检测报告采样点及其危害因素 */
@Data
public class HcCheckCollectHarmFactorVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long hcId;
    private String reportName;
    private String harmFactorNames;
    private String checkProjectName;
    private Integer collectType;
    private Long checkProj;
    private String checkProjName;
    private String workPlace;
    private String checkValue;
    private String result;
    private Boolean isIgnore;
    private String checkPoint;
}
