// Stand-in for cn.belrilia.modules.health.entity.base.workinfo.WorkInfoImportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.workinfo;

import lombok.Data;

/** 岗位导入行 */
@Data
public class WorkInfoImportVo implements java.io.Serializable {
    private String workName;
    private String deptName;
    private Long deptId;
    private String harmFactorNames;
    private Integer dataState;
    private String errorReason;
    private String needAddDept;
}
