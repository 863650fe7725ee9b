// Stand-in for the back-end ICertificateNameService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CertificateNameServiceImpl implements ICertificateNameService {

    @Override
    public CertificateName getById(Long id) {
        return MemoryStore.copyOf(CertificateName.class, id);
    }
}
