// Stand-in for cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.certificate;

import java.util.List;
import lombok.Data;

/** 人员证书明细：certId 12 主要负责人 13 管理人员 */
@Data
public class CertificateStaffDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certId;
    private String staffName;
    private List<CertificateFiles> files;
}
