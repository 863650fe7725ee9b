// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import java.util.Date;
import lombok.Data;

@Data
public class PlanYearDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long planYearId;
    private Long managerId;
    private Long bussnissId;
    private Long bussnissModularId;
    private String workSubtype;
    private Byte implResult;
    private String implWorkName;
    private Long implManagerId;
    private Date implStartDate;
    private Date implEndDate;
    private Boolean isValid;
    private String planWorkName;
    private String workContent;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date planImplDate;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date planImplDateEnd;
    /** 计划/实施日期区间文本（yyyy-MM-dd至yyyy-MM-dd） */
    private String planImplDateStr;
    private String implDateStr;
    private String implateDateStr;
    private String implContent;
    private String managerName;
    private String implManagerName;
    private PlanYearModulars modular;
    private cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState implState;
    private String implStateName;
    /** 本明细自己的（分解）计划 */
    private PlanYear selfPlan;
    private Long detailPid;
    private PlanYearDetail parentPlanDetail;
    /** 是否分解：2 分解给执行人 */
    private Byte decomposeStatus;
    /** 变更标记：2 变更中新增，3 变更中删除 */
    private Byte dataStatus;
    /** 执行人员工 id，逗号分隔 */
    private String executorIds;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
