// Stand-in for cn.belrilia.modules.health.entity.standard.L07LawStandard2Relation, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.standard;

import lombok.Data;

/** 标准章节 */
@Data
public class L07LawStandard2Relation implements java.io.Serializable {
    private Integer id;
    private Integer pid;
    private Integer standardId;
    private String title;
}
