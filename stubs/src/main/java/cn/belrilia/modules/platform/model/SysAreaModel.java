// Stand-in for cn.belrilia.modules.platform.model.SysAreaModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.platform.model;

import lombok.Data;

/** 区划树节点 */
@Data
public class SysAreaModel implements java.io.Serializable {
    private Long id;
    private Long parentId;
    private String name;
    private Integer areaLevel;
    private Boolean isParent;
}
