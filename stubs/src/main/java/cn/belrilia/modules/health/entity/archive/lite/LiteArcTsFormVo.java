// Stand-in for cn.belrilia.modules.health.entity.archive.lite.LiteArcTsFormVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive.lite;

import lombok.Data;

/** 三同时档案表单 */
@Data
public class LiteArcTsFormVo implements java.io.Serializable {
    private Long cid;
    private String evaluateIds;
    private String projectName;
}
