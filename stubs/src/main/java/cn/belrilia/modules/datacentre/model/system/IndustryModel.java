// Stand-in for cn.belrilia.modules.datacentre.model.system.IndustryModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

/** 行业分类：isLeaf 1 末级 */
@Data
public class IndustryModel implements java.io.Serializable {
    private Long id;
    private String name;
    private Integer isLeaf;
    private Long pid;
    private String code;
    private Long parentId;
}
