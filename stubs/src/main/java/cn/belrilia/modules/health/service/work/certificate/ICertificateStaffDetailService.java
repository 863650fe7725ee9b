// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import java.util.List;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
public interface ICertificateStaffDetailService {

    List<CertificateStaffDetail> getManagePrincipalCert(Long cid);

    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(Long cid, String nameIds, Integer year);
}
