// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;

public interface ICertificateStaffDetailService {
    PageInfo<CertificateStaffDetail> getByStaffId(Long staffId, JqGridParam jparam);
}
