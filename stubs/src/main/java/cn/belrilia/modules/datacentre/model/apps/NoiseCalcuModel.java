// Stand-in for cn.belrilia.modules.datacentre.model.apps.NoiseCalcuModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps;

import lombok.Data;

/** 噪声计算：各时段声级 dB(A) 与时长 h（逗号分隔），结果为 8h 等效声级 */
@Data
public class NoiseCalcuModel implements java.io.Serializable {
    private String levels;
    private String hours;
    private Double totalHours;
    private Double lex8h;
    private String result;
}
