// Stand-in for cn.belrilia.modules.health.vo.base.DeptDeviceMaintainNum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.base;

import lombok.Data;

/** 按部门统计的防护设施维护次数 */
@Data
public class DeptDeviceMaintainNum implements java.io.Serializable {
    private Long deptId;
    private String deptName;
    private Integer deviceNum;
    private Integer maintainNum;
}
