// Stand-in for cn.belrilia.modules.health.entity.work.shield.L09PpeLifetimePpe, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Map;
import lombok.Data;

/** 页面用：一种防护用品在各典型工种下的期限 */
@Data
public class L09PpeLifetimePpe implements java.io.Serializable {
    private String ppe;
    private String ppeCode;
    private String ppeType;
    private Map<String, L09PpeLifetime> workTypeLifeTime;
}
