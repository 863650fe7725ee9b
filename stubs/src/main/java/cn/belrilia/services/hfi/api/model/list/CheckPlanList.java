// Stand-in for cn.belrilia.services.hfi.api.model.list.CheckPlanList, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.list;

import java.util.Date;
import lombok.Data;

/** 检测计划列表行 */
@Data
public class CheckPlanList implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private Date checkDateBegin;
    private String workNo;
    private Integer checkType;
    private Long deptId;
    private Long thirdOrgId;
    private String thirdOrgName;
    private Boolean overStandard;
    private Integer overPoints;

    /** 检测开始时间（即 checkDateBegin） */
    public Date getCheckBeginTime() {
        return checkDateBegin;
    }
}
