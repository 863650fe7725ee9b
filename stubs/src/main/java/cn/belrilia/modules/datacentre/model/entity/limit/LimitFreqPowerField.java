// Stand-in for cn.belrilia.modules.datacentre.model.entity.limit.LimitFreqPowerField, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.entity.limit;

import lombok.Data;

/** 工频电场限值 */
@Data
public class LimitFreqPowerField implements java.io.Serializable {
    private Long id;
    private Integer sort;
    private String name;
    private String condition;
    private String limitValue;
    private String unit;
}
