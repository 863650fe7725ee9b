// Stand-in for cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo;

import java.util.List;
import lombok.Data;

/** 体检异常人员分组 */
@Data
public class HealthCheckArchiveStaffGroup implements java.io.Serializable {
    private Long checkId;
    private List<HealthCheckArchiveStaffInfo> list;
}
