// Stand-in for the back-end ICertificateStaffService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.stub.MemoryStore;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 人员证书 */
@Primary
@DubboService
public class CertificateStaffServiceImpl implements ICertificateStaffService {

    /** 某类证书中有效期最晚的一张 */
    @Override
    public CertificateStaff getHseTrainCert(Long cid, Long certId) {
        return MemoryStore.list(CertificateStaff.class, c -> Objects.equals(c.getCid(), cid) && Objects.equals(c.getCertId(), certId)).stream()
                .max(Comparator.comparing(c -> c.getValidDate() == null ? new Date(0) : c.getValidDate())).orElse(null);
    }
}
