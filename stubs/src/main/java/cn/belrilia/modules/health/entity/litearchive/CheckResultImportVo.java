// Stand-in for cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.litearchive;

import lombok.Data;

/** 检测结果导入行 */
@Data
public class CheckResultImportVo implements java.io.Serializable {
    private String name;
    private String docNo;
    private String workName;
    private String checkTime;
    private String checkOrg;
    private String harmName;
    private String result;
    private String protect;
    private String remark;
    private Integer dataState;
    private String errorReason;
}
