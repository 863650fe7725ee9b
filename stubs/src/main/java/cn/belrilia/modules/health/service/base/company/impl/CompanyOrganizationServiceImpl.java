// Stand-in for the back-end ICompanyOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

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

    /** 按逗号分隔的 id 取部门 */
    @Override
    public java.util.List<CompanyOrganization> getListByIds(String ids) {
        return java.util.Arrays.stream(ids.split(",")).map(s -> MemoryStore.copyOf(CompanyOrganization.class, Long.valueOf(s.trim()))).filter(java.util.Objects::nonNull)
                .collect(java.util.stream.Collectors.toList());
    }
}
