// Stand-in for cn.belrilia.modules.health.entity.work.shield.L09PpeSelection, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 工种的防护用品选用规则 */
@Data
public class L09PpeSelection implements java.io.Serializable {
    private Long id;
    private Long workTypeId;
    private String harm;
    private String ppeType;
    private String ppe;
}
