// Stand-in for cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import lombok.Data;

/** 职业病危害因素 */
@Data
public class HarmFactor implements java.io.Serializable {
    private Long id;
    private String nameCh;
    private String type;
    private Long cid;
}
