// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.Date;
import lombok.Data;

/** 人员培训证书 */
@Data
public class CertificateStaffDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String staffName;
    private Long certId;
    private String certNo;
    private Date certCreateDate;
    private Date validityDate;
    private Boolean isValid;
}
