// Stand-in for cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.model;

import lombok.Data;

/** 已选证书检索条件 */
@Data
public class NewCompliantChargePersonCertificateParam implements java.io.Serializable {
    private Long cid;
    private String staffName;
}
