// Stand-in for the back-end ICertificateFilesService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CertificateFilesServiceImpl implements ICertificateFilesService {

    /** 证书（企业/人员/设备证书行）的附件 */
    @Override
    public List<CertificateFiles> getByCerid(Long cerId) {
        return MemoryStore.list(CertificateFiles.class, f -> Objects.equals(cerId, f.getCerId()));
    }

    /** 整体替换证书的附件（files 为 null 时不动） */
    public static void replace(Long cerId, List<CertificateFiles> files) {
        if (files == null) {
            return;
        }
        MemoryStore.list(CertificateFiles.class, f -> cerId.equals(f.getCerId())).forEach(f -> MemoryStore.delete(CertificateFiles.class, f.getId()));
        for (CertificateFiles f : files) {
            CertificateFiles copy = cn.hutool.core.bean.BeanUtil.copyProperties(f, CertificateFiles.class, "id");
            copy.setCerId(cerId);
            MemoryStore.save(copy);
        }
    }
}
