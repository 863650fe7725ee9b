// Stand-in for cn.belrilia.modules.health.entity.work.reform.ReformProgramme, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import lombok.Data;

/** 整改方案 */
@Data
public class ReformProgramme implements java.io.Serializable {
    private Long id;
    /** 整改验收记录 id */
    private Long reformId;
    private String programmeName;
    private String content;
}
