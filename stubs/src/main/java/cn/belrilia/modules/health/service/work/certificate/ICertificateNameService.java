// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateNameService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateName;

public interface ICertificateNameService {
    CertificateName getById(Long id);
}
