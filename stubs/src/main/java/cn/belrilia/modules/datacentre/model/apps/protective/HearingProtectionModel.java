// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.HearingProtectionModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.util.List;
import lombok.Data;

/** 听力防护推荐：valType 1 dB(A)，2 dB(C)；attenuation 为降到 80 dB(A) 需要的降噪量 */
@Data
public class HearingProtectionModel implements java.io.Serializable {
    private Double noiseStrength;
    private Integer valType;
    private Boolean needProtect;
    private Double attenuation;
    private List<String> products;
}
