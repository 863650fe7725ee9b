// Stand-in for cn.belrilia.modules.datacentre.model.entity.limit.LimitUltravioletRay, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.entity.limit;

import lombok.Data;

/** 紫外辐射限值 */
@Data
public class LimitUltravioletRay implements java.io.Serializable {
    private Long id;
    private Integer sort;
    private String name;
    private String condition;
    private String limitValue;
    private String unit;
}
