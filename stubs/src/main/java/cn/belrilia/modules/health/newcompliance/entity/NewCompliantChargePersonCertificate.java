// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewCompliantChargePersonCertificate, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.util.Date;
import lombok.Data;

/** 已选的负责人证书 */
@Data
public class NewCompliantChargePersonCertificate implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certificateId;
    private Date createDate;
}
