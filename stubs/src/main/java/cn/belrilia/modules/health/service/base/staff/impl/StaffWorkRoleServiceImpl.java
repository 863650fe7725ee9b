// Stand-in for the back-end IStaffWorkRoleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class StaffWorkRoleServiceImpl implements IStaffWorkRoleService {

    /** 员工所属部门：工作信息中的部门及其各岗位所在部门 */
    @Override
    public List<CompanyOrganization> getStaffOrgByStaffId(Long staffId) {
        Set<Long> orgIds = new LinkedHashSet<>();
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        if (staff != null && staff.getStaffBasicWork() != null && staff.getStaffBasicWork().getOrgId() != null) {
            orgIds.add(staff.getStaffBasicWork().getOrgId());
        }
        for (StaffWorkRole role : MemoryStore.list(StaffWorkRole.class, r -> staffId != null && staffId.equals(r.getStaffId()))) {
            WorkRoleInfo work = MemoryStore.get(WorkRoleInfo.class, role.getWorkRoleId());
            if (work != null && work.getOrgId() != null) {
                orgIds.add(work.getOrgId());
            }
        }
        return orgIds.stream().map(id -> MemoryStore.get(CompanyOrganization.class, id)).filter(Objects::nonNull)
                .map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 这些员工所在岗位 id（去重） */
    @Override
    public List<Long> getWorkIdsByStaffIds(List<Long> staffIds) {
        return MemoryStore.list(StaffWorkRole.class, w -> staffIds.contains(w.getStaffId())).stream().map(StaffWorkRole::getWorkRoleId).distinct().collect(java.util.stream.Collectors.toList());
    }
}
