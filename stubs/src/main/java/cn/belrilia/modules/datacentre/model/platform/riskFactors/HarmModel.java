// Stand-in for cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.platform.riskFactors;

import lombok.Data;

/** 平台危害因素目录（GBZ）条目 */
@Data
public class HarmModel implements java.io.Serializable {
    private Long id;
    private String blendName;
    private String type;
    private String name;
    /** PC-TWA（总粉尘/呼吸性粉尘或化学物质），mg/m3 */
    private String twaTotal;
    private String twaRespirabel;
    private String stelTotal;
    private String stelRespirabel;
}
