// Stand-in for cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.util.*;
import lombok.Data;

/** 体检推荐人员查询：choose/must 为项目类别 */
@Data
public class HealthCheckStaffInfoQuery implements java.io.Serializable {
    private Long cid;
    private String choose;
    private String must;
    private String searchKey;
}
