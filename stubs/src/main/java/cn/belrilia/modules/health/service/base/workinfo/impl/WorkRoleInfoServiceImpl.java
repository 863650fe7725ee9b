// Stand-in for the back-end IWorkRoleInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.workinfo.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.stub.MemoryStore;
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

    /** 企业的岗位（含部门） */
    @Override
    public java.util.List<WorkRoleInfo> getWorkRoleOrgNameByCid(Long cid) {
        return MemoryStore.list(WorkRoleInfo.class, w -> java.util.Objects.equals(w.getCid(), cid) && !Boolean.FALSE.equals(w.getIsValid()));
    }
}
