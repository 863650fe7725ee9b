// Stand-in for cn.belrilia.modules.health.entity.work.shield.L09WorkType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import lombok.Data;

/** 标准工种 */
@Data
public class L09WorkType implements java.io.Serializable {
    private Long id;
    private String name;
}
