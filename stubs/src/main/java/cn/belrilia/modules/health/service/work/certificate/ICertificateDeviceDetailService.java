// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface ICertificateDeviceDetailService {
    PageInfo<CertificateDeviceDetail> getCertListByDeviceId(Long deviceId, JqGridParam param);
    List<CertificateDeviceDetail> getCertListByCertId(Long certId);
    void addCertDeviceDetail(CertificateDeviceDetail record, Long staffId, Long cid);
    void updateCertDeviceDetail(CertificateDeviceDetail record, Long staffId, Long cid);
    void delByCertId(Long certId, Long staffId);
    void delWithHis(CertificateDeviceDetail info, Long staffId, Long cid);
    CertificateDeviceDetail getByIdWithAll(Long id);
    CertificateDeviceDetail getById(Long id);
    Boolean haveThisName(Long nameId, Long cid, Long certId);
    int getExpireCertficateNum(Long cid);
    PageInfo<CertificateDeviceDetail> getExpireCertficateList(CertificateDeviceDetail info, JqGridParam param);
    void update(CertificateDeviceDetail info, Long staffId);
}
