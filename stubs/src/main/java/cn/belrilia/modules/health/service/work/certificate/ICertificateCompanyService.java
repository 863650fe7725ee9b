// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;

public interface ICertificateCompanyService {
    CertificateCompany getBusinessLicenseByCid(Long cid);
}
