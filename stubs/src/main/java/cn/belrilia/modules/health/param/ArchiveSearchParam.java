// Stand-in for cn.belrilia.modules.health.param.ArchiveSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.param;

import lombok.Data;

/** 个人档案查询参数 */
@Data
public class ArchiveSearchParam implements java.io.Serializable {
    private Long cid;
    private String staffName;
}
