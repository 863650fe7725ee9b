// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.List;
import lombok.Data;

/** 人员查询条件 */
@Data
public class StaffInfoSearchParam implements java.io.Serializable {
    private List<Long> cidList;
    private List<String> idCardList;
}
