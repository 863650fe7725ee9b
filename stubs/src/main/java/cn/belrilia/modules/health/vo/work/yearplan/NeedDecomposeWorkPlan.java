// Stand-in for cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.yearplan;

import lombok.Data;

/** 分解给执行人的工作计划（一行） */
@Data
public class NeedDecomposeWorkPlan implements java.io.Serializable {
    private Long id;
    private Long planId;
    private Byte stage;
    private String planWorkName;
    private String parentPlanWorkName;
    private Long managerId;
    private String managerName;
    private String planImplDateStr;
}
