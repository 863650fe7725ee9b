// Stand-in for cn.belrilia.modules.health.entity.work.shield.L09HarmType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 危害因素类型（protectCodes：所需防护用品目录编码，逗号分隔） */
@Data
public class L09HarmType implements java.io.Serializable {
    private Long id;
    private String code;
    private String name;
    private String protectCodes;
}
