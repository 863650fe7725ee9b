// Stand-in for cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo;

import lombok.Data;

/** 体检异常人员 */
@Data
public class HealthCheckArchiveStaffInfo implements java.io.Serializable {
    private String staffName;
    private String icCard;
    private Integer age;
}
