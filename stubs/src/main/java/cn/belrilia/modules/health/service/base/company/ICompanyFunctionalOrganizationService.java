// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import java.util.List;

/** 职业卫生管理机构 */
public interface ICompanyFunctionalOrganizationService {
    CompanyFunOrgVo getEHSBasicInfo(Long cid);
    List<CompanyFunctionalOrganization> getListByCid(Long cid);
    CompanyFunctionalOrganization getById(Long id);
    CompanyFunctionalOrganization save(CompanyFunctionalOrganization funOrg, Long operatorId, Long cid);
    void delete(CompanyFunctionalOrganization funOrg, Long operatorId);
    CompanyFunctionalOrganization getFunOrgEHS(Long cid);
    Long editOrgBasic(CompanyFunctionalOrganization funOrg, Long operatorId);
    void setEstablishFile(Long cid, String fileIds, String manageOrg, Long operatorId);
}
