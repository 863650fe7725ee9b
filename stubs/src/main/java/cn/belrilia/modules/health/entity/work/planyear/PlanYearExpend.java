// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 年度计划经费预算 */
@Data
public class PlanYearExpend implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long planYearId;
    private Byte expendType;
    private String typeName;
    private BigDecimal budgetMoney;
    private BigDecimal actualMoney;
    private String content;
    private String remark;
    private Long managerId;
    private String staffName;
    private Boolean isValid;
    private Long expendPid;
    private PlanYear selfPlan;
    /** 是否分解：2 分解给负责人 */
    private Byte decomposeStatus;
    /** 变更标记：2 变更中新增，3 变更中删除 */
    private Byte dataStatus;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
