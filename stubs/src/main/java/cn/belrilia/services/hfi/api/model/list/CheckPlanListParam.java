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
    private List<Integer> checkTypes;
}
