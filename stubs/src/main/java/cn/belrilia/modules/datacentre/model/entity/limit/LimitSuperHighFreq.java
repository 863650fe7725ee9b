// Stand-in for cn.belrilia.modules.datacentre.model.entity.limit.LimitSuperHighFreq, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.entity.limit;

import lombok.Data;

/** 超高频辐射限值 */
@Data
public class LimitSuperHighFreq implements java.io.Serializable {
    private Long id;
    private Integer sort;
    private String name;
    private String condition;
    private String limitValue;
    private String unit;
}
