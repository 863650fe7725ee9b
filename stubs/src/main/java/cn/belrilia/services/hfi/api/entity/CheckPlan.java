// Stand-in for cn.belrilia.services.hfi.api.entity.CheckPlan, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.entity;

import java.time.LocalDateTime;
import lombok.Data;

/** 检测计划：status 2 已完成 */
@Data
public class CheckPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private LocalDateTime checkDateBegin;
    private Boolean hasReform;
    private Boolean overStandard;
    /** 检测编号 */
    private String workNo;
    /** 检测类型 1-5 */
    private Integer checkType;
    private Long deptId;
    /** 检测机构 */
    private Long thirdOrgId;
    private String thirdOrgName;
}
