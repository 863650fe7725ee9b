// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import java.util.List;
import lombok.Data;

/** 人员查询参数 */
@Data
public class StaffInfoSearchParam implements java.io.Serializable {
    private JqGridParam jqGridParam;
    private Long cid;
    private List<Long> staffIds;
}
