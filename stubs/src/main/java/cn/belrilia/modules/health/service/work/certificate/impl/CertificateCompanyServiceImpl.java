// Stand-in for the back-end ICertificateCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CertificateCompanyServiceImpl implements ICertificateCompanyService {

    /** 企业营业执照（证照类型 1） */
    @Override
    public CertificateCompany getBusinessLicenseByCid(Long cid) {
        CertificateCompany c = MemoryStore.findOne(CertificateCompany.class, r -> Objects.equals(cid, r.getCid()) && Objects.equals(1, r.getCertType()));
        return c == null ? null : ObjectUtil.cloneByStream(c);
    }
}
