// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYear, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import lombok.Data;

@Data
public class PlanYear implements java.io.Serializable, Cloneable {
    private Long id;

    @Override
    public PlanYear clone() {
        try { return (PlanYear) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    private Long cid;
    private String scheduleYear;
    private String planName;
    private String planContent;
    private String summaryContent;
    /** 阶段：1 计划中，2 计划完成（待总结），3 总结完成 */
    private Byte stage;
    private Boolean isValid;
    private String staffName;
    private String orgId;
    /** 变更状态：2 变更提交 */
    private Byte changeStatus;
    /** 计划类型：1 年度，2 日常 */
    private Byte workPlanType;
    /** 分解来源：1 工作计划明细，2 经费预算；parentId 为来源明细/预算 id */
    private Byte parentType;
    private Long parentId;
    private java.util.Date planCompleteTime;
    private java.util.Date summaryCompleteTime;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
    private PlanYearDetail detail;
}
