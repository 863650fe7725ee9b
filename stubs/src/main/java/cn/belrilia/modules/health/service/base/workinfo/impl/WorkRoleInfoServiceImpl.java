// Stand-in for the back-end IWorkRoleInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.workinfo.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WorkRoleInfoServiceImpl implements IWorkRoleInfoService {

    @Override
    public WorkRoleInfo getById(Long id) {
        return MemoryStore.copyOf(WorkRoleInfo.class, id);
    }

    /** 岗位名前加所在部门名："部门-岗位" */
    @Override
    public String getWorkNameIncludeOrgName(Long id) {
        WorkRoleInfo work = MemoryStore.get(WorkRoleInfo.class, id);
        if (work == null) {
            return null;
        }
        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, work.getOrgId());
        return org == null ? work.getWorkName() : org.getOrganizationName() + "-" + work.getWorkName();
    }

    @Override
    public List<WorkRoleInfo> getWorkRoleInfosByCid(Long cid) {
        return MemoryStore.list(WorkRoleInfo.class, w -> Objects.equals(cid, w.getCid()) && !Boolean.FALSE.equals(w.getIsValid())).stream()
                .map(w -> MemoryStore.copyOf(WorkRoleInfo.class, w.getId())).collect(Collectors.toList());
    }

    /** 新增岗位；未给部门 id 时按部门名称找 */
    @Override
    public void addWorkRoleList(List<WorkRoleInfo> works) {
        for (WorkRoleInfo w : works) {
            if (w.getOrgId() == null && w.getOrgName() != null) {
                CompanyOrganization org = MemoryStore.findOne(CompanyOrganization.class, o -> Objects.equals(w.getCid(), o.getCid()) && w.getOrgName().equals(o.getOrganizationName()));
                w.setOrgId(org == null ? null : org.getId());
            }
            MemoryStore.save(w);
        }
    }
}
