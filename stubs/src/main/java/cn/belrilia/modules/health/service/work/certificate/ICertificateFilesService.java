// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import java.util.List;

public interface ICertificateFilesService {
    List<CertificateFiles> getByCerid(Long cerId);
}
