// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberCertService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;
import com.github.pagehelper.PageInfo;

public interface ICompanyFunctionalOrganizationMemberCertService {
    PageInfo<CompanyFunctionalOrganizationMemberCert> memberCertList(Long memberId, JqGridParam page);
    void relateCert(Long cid, Long memberId, String certIds, Long operatorId);
    Long deleteCert(Long id, Long operatorId);
}
