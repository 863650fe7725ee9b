// Stand-in for cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 工种的防护用品使用期限 */
@Data
public class L09PpeLifetime implements java.io.Serializable {
    private Long id;
    private Long workTypeId;
    private String typicalWorker;
    private String ppeType;
    private String ppeCode;
    private String ppe;
    private String lifetime;
}
