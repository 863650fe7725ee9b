// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface ICertificateCompanyService {
    CertificateCompany getBusinessLicenseByCid(Long cid);
    PageInfo<CertificateCompany> getCertficateList(CertificateCompany info, JqGridParam param);
    CertificateCompany getByIdWithFile(Long id);
    void updateCertComp(CertificateCompany record, Long staffId);
    Boolean haveThisName(Long nameId, Long cid);
    void addCertComp(CertificateCompany record, Long staffId, Long cid);
    void deleWithHis(CertificateCompany info, Long staffId, Long cid);
    List<CertificateCompany> getExportListByCid(Long cid);
    int getExpireCertficateNum(Long cid);
    PageInfo<CertificateCompany> getExpireCertficateList(CertificateCompany info, JqGridParam param);
    void update(CertificateCompany info, Long staffId);
}
