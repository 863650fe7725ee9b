// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;

/** 人员证书 */
public interface ICertificateStaffService {
    CertificateStaff getHseTrainCert(Long cid, Long certId);
}
