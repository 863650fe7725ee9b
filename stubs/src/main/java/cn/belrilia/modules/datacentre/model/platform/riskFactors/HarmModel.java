// Stand-in for cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.platform.riskFactors;

import lombok.Data;

@Data
public class HarmModel implements java.io.Serializable {
    private Long id;
    private String name;
    private String type;
}
