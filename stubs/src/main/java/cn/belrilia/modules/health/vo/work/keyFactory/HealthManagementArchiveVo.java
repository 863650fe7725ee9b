// Stand-in for cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.keyFactory;

import lombok.Data;

/** 健康管理档案的一项统计 */
@Data
public class HealthManagementArchiveVo implements java.io.Serializable {
    private String archiveName;
    private Integer num;
}
