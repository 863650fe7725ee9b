// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateNameService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface ICertificateNameService {
    CertificateName getById(Long id);
    List<CertificateName> getListByType(CertificateName info);
    PageInfo<CertificateName> getCertNameList(CertificateName info, JqGridParam param);
    Boolean haveThisName(String name, Long cid, Byte nameType);
    void updateWithHistory(CertificateName info, Long staffId);
    CertificateName addWithHistory(CertificateName info, Long staffId, Long cid);
    void delWithHis(CertificateName info, Long staffId, Long cid);
}
