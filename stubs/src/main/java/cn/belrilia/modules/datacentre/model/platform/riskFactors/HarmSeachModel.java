// Stand-in for cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmSeachModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.platform.riskFactors;

import lombok.Data;

/** 平台危害因素检索条件 */
@Data
public class HarmSeachModel implements java.io.Serializable {
    private String keyword;
    private String harmType;
    private Integer page;
    private Integer pageSize;
}
