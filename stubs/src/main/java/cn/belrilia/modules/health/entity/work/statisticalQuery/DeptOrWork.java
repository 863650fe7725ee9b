// Stand-in for cn.belrilia.modules.health.entity.work.statisticalQuery.DeptOrWork, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.statisticalQuery;

import lombok.Data;

/** 统计对象：部门或岗位 */
@Data
public class DeptOrWork implements java.io.Serializable {
    private Long deptOrWorkId;
    private String deptOrWorkName;
}
