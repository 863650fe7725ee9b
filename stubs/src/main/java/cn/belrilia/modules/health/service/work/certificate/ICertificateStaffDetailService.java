// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import java.util.List;
public interface ICertificateStaffDetailService {
    List<CertificateStaffDetail> selectAutoData(Long cid);
}
