// Stand-in for cn.belrilia.modules.health.compliance.vo.CompliantChargePersonCertificateVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import java.util.Date;
import lombok.Data;

/** 已选的负责人证书 */
@Data
public class CompliantChargePersonCertificateVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certificateId;
    private Long certId;
    private String staffName;
    private Date createDate;
}
