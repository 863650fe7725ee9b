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

    /** 检测开始时间（即 checkDateBegin） */
    public Date getCheckBeginTime() {
        return checkDateBegin;
    }
}
