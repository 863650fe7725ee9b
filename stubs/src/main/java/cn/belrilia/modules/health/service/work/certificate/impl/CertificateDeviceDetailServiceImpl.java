// Stand-in for the back-end ICertificateDeviceDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 设备证书明细 */
@Primary
@DubboService
public class CertificateDeviceDetailServiceImpl implements ICertificateDeviceDetailService {

    /** 企业中该设备的有效证书 */
    @Override
    public PageInfo<CertificateDeviceDetail> getCertListByDeviceId(Long deviceId, JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(CertificateDeviceDetail.class, c -> !Boolean.FALSE.equals(c.getIsValid())
                && Objects.equals(deviceId, c.getDeviceId()) && Objects.equals(param.getCid(), c.getCid())), param.getPage(), param.getRows());
    }
}
