// Stand-in for the back-end ICompanyFunctionalOrganizationMemberCertService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.service.work.certificate.impl.CertificateStaffDetailServiceImpl;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberCertService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyFunctionalOrganizationMemberCertServiceImpl implements ICompanyFunctionalOrganizationMemberCertService {

    @Override
    public PageInfo<CompanyFunctionalOrganizationMemberCert> memberCertList(Long memberId, JqGridParam page) {
        return MemoryStore.page(MemoryStore.list(CompanyFunctionalOrganizationMemberCert.class, c -> Objects.equals(memberId, c.getMemberId()))
                .stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), page.getPage(), page.getRows());
    }

    /** 把人员培训证书（逗号分隔 id）关联到成员，已关联的跳过 */
    @Override
    public void relateCert(Long cid, Long memberId, String certIds, Long operatorId) {
        for (String id : cn.hutool.core.util.StrUtil.split(certIds, ',', true, true)) {
            CertificateStaffDetail detail = MemoryStore.get(CertificateStaffDetail.class, id);
            if (detail == null || MemoryStore.findOne(CompanyFunctionalOrganizationMemberCert.class, c -> Objects.equals(memberId, c.getMemberId()) && detail.getId().equals(c.getCertDetailId())) != null) {
                continue;
            }
            CertificateName name = MemoryStore.get(CertificateName.class, CertificateStaffDetailServiceImpl.nameIdOf(detail));
            CompanyFunctionalOrganizationMemberCert cert = new CompanyFunctionalOrganizationMemberCert();
            cert.setCid(cid);
            cert.setMemberId(memberId);
            cert.setCertDetailId(detail.getId());
            cert.setCertName(name == null ? null : name.getName());
            cert.setValidityDate(detail.getValidityDate());
            cert.setCertCreateDate(detail.getCertCreateDate());
            cert.setCreateBy(operatorId);
            MemoryStore.save(cert);
        }
    }

    /** 取消关联，返回被取消的关联 id */
    @Override
    public Long deleteCert(Long id, Long operatorId) {
        return MemoryStore.delete(CompanyFunctionalOrganizationMemberCert.class, id) ? id : null;
    }
}
