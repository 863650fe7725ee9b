// Stand-in for cn.belrilia.modules.health.entity.work.shield.ProtectListClass, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 防护用品分类 */
@Data
public class ProtectListClass implements java.io.Serializable {
    private Long id;
    private String className;
    private Integer type;
    private String name;
}
