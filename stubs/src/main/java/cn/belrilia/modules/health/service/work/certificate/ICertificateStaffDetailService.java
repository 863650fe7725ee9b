// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import java.util.List;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
public interface ICertificateStaffDetailService {

    List<CertificateStaffDetail> getManagePrincipalCert(Long cid);
    PageInfo<CertificateStaffDetail> getByStaffId(Long staffId, JqGridParam jparam);
    List<CertificateStaffDetail> selectAutoData(Long cid);
}
