// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateCompany, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.Date;
import lombok.Data;

/** 企业证照 */
@Data
public class CertificateCompany implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer certType;
    private String certNo;
    private String fileIds;
    private Date validityDate;
}
