// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;

public interface ICompanyFunctionalOrganizationMemberService {
    CompanyFunctionalOrganizationMember getInfoById(Long id);
}
