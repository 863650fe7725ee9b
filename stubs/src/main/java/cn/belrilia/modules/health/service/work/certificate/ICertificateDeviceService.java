// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface ICertificateDeviceService {
    Boolean haveThisDevice(Long id, Long deviceId, Long cid);
    PageInfo<CertificateDevice> getCertficateList(CertificateDevice info, JqGridParam param);
    CertificateDevice getById(Long id);
    CertificateDevice addWithHistory(CertificateDevice record, Long staffId, Long cid);
    void updateWithHistory(CertificateDevice record, Long staffId);
    void delete(CertificateDevice record, Long staffId);
    void delWithHis(CertificateDevice info, Long staffId, Long cid);
    List<CertificateDevice> getExportListByCid(Long cid);
}
