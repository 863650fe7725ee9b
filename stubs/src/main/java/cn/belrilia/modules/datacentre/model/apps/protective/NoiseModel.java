// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.NoiseModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.util.List;
import java.util.Map;
import lombok.Data;

/** 噪声职业接触限值（含脉冲噪声峰值表） */
@Data
public class NoiseModel implements java.io.Serializable {
    private Long id;
    private Integer lex8h;
    private Integer lex40h;
    private String remark;
    private List<Map<String,Object>> rows;
}
