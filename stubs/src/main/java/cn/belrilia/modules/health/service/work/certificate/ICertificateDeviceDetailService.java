// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import com.github.pagehelper.PageInfo;

public interface ICertificateDeviceDetailService {
    PageInfo<CertificateDeviceDetail> getCertListByDeviceId(Long deviceId, JqGridParam param);
}
