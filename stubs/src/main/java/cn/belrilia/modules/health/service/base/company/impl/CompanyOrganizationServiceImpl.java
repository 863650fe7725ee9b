// Stand-in for the back-end ICompanyOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyOrganizationServiceImpl implements ICompanyOrganizationService {

    /** 递归取 pid 之下全部下级部门 */
    @Override
    public List<CompanyOrganization> getAllChildrenCompanyOrganizationsByPid(Long pid, Long cid) {
        List<CompanyOrganization> result = new ArrayList<>();
        for (CompanyOrganization org : MemoryStore.list(CompanyOrganization.class,
                o -> pid != null && pid.equals(o.getPid()) && !pid.equals(o.getId()) && (cid == null || cid.equals(o.getCid())))) {
            result.add(ObjectUtil.cloneByStream(org));
            result.addAll(getAllChildrenCompanyOrganizationsByPid(org.getId(), cid));
        }
        return result;
    }

    @Override
    public CompanyOrganization getById(Long id) {
        return MemoryStore.copyOf(CompanyOrganization.class, id);
    }

    @Override
    public String getOrgNameById(Long id) {
        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, id);
        return org == null ? null : org.getOrganizationName();
    }

    /** 企业的部门（orgId 给出时为其下级），sortBy 1 按名称排序，否则按 id */
    @Override
    public List<CompanyOrganization> getOrgAndStaffList(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy) {
        return MemoryStore.list(CompanyOrganization.class, o -> java.util.Objects.equals(o.getCid(), cid) && (orgId == null || orgId.equals(o.getPid())))
                .stream().sorted(sortBy != null && sortBy == 1 ? java.util.Comparator.comparing(CompanyOrganization::getOrganizationName, java.util.Comparator.nullsLast(java.util.Comparator.naturalOrder()))
                        : java.util.Comparator.comparing(CompanyOrganization::getId)).collect(java.util.stream.Collectors.toList());
    }

    /** 企业人员岗位，可按姓名（模糊）过滤；trainId 给出时只要该培训的参训人员 */
    @Override
    public List<StaffWorkRole> getStaffBySearch(Long trainId, Long orgId, String staffName, Long cid, Byte sortBy) {
        cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords train = MemoryStore.get(cn.belrilia.modules.health.compliance.entity.ComplianceWorkerTrainRecords.class, trainId);
        return MemoryStore.list(StaffWorkRole.class, r -> java.util.Objects.equals(r.getCid(), cid)).stream().filter(r -> {
            StaffInfo s = MemoryStore.get(StaffInfo.class, r.getStaffId());
            return (staffName == null || (s != null && s.getStaffName() != null && s.getStaffName().contains(staffName)))
                    && (train == null || ("," + train.getStaffIds() + ",").contains("," + r.getStaffId() + ","));
        }).collect(java.util.stream.Collectors.toList());
    }
}
