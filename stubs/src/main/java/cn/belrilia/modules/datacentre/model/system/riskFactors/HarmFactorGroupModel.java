// Stand-in for cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactorGroupModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.util.List;
import lombok.Data;

/** 按类别分组的危害因素 */
@Data
public class HarmFactorGroupModel implements java.io.Serializable {
    private String typeName;
    private List<HarmFactor> factorList;
}
