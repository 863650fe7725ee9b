// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import lombok.Data;

/** 计划明细（type 1）或经费（type 2）的执行人 */
@Data
public class PlanWorkExecutorOrgRecord implements java.io.Serializable {
    private Long id;
    private Long planId;
    private Long planDetailOrExpendId;
    private Byte type;
    private Long executorId;
    private String executorName;
}
