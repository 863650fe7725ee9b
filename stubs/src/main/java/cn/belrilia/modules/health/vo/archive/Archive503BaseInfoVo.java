// Stand-in for cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.archive;

import lombok.Data;

/** 职业健康监护档案汇总行 */
@Data
public class Archive503BaseInfoVo implements java.io.Serializable {
    private Long staffId;
    private String staffName;
    private String docNo;
    private String storageLocation;
}
