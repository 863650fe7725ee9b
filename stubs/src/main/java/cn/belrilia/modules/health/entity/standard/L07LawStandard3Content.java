// Stand-in for cn.belrilia.modules.health.entity.standard.L07LawStandard3Content, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.standard;

import lombok.Data;

/** 标准条款 */
@Data
public class L07LawStandard3Content implements java.io.Serializable {
    private Integer id;
    private Integer standardId;
    /** 所属章节 */
    private Integer pid;
    private String content;
}
