// Stand-in for cn.belrilia.modules.health.entity.standard.L07LawStandard1List, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.standard;

import lombok.Data;

/** 法规标准 */
@Data
public class L07LawStandard1List implements java.io.Serializable {
    private Integer id;
    private String title;
    private String standardNo;
}
