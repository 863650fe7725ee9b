// Stand-in for cn.belrilia.modules.datacentre.model.entity.limit.LimitVibration, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.entity.limit;

import lombok.Data;

/** 手传振动限值 */
@Data
public class LimitVibration implements java.io.Serializable {
    private Long id;
    private Integer sort;
    private String name;
    private String condition;
    private String limitValue;
    private String unit;
}
