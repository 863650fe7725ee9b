// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import java.util.List;

public interface ICompanyOrganizationService {
    List<CompanyOrganization> getAllChildrenCompanyOrganizationsByPid(Long pid, Long cid);
    CompanyOrganization getById(Long id);
    String getOrgNameById(Long id);
    List<CompanyOrganization> getOrgAndStaffList(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy);
    List<StaffWorkRole> getStaffBySearch(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy);
}
