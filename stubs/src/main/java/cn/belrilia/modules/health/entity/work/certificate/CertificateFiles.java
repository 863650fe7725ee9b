// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateFiles, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import lombok.Data;

/** 证书附件 */
@Data
public class CertificateFiles implements java.io.Serializable {
    private Long id;
    private Long certId;
    private Long fileId;
}
