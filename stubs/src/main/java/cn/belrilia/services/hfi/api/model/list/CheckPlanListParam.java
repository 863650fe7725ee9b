// Stand-in for cn.belrilia.services.hfi.api.model.list.CheckPlanListParam, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.list;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 检测计划查询 */
@Data
public class CheckPlanListParam implements java.io.Serializable {
    private Long cid;
    private List<Integer> status;
    private Date checkDateBegin;
    private Date checkDateEnd;
    /** 检测编号（包含） */
    private String workNo;
    private Long thirdOrgId;
    private List<Integer> checkTypes;
    /** 1 符合 2 超标 */
    private Integer checkResultType;
    private Boolean hasOverPoint;
}
