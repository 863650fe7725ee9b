// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import java.util.List;

public interface IStaffWorkRoleService {
    List<CompanyOrganization> getStaffOrgByStaffId(Long staffId);
    List<Long> getWorkIdsByStaffIds(List<Long> staffIds);
}
