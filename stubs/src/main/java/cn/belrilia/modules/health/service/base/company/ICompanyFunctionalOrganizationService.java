// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;

/** 职业卫生管理机构 */
public interface ICompanyFunctionalOrganizationService {
    CompanyFunOrgVo getEHSBasicInfo(Long cid);
}
