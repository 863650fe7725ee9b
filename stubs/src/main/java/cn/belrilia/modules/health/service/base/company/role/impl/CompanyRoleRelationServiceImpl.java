// Stand-in for the back-end ICompanyRoleRelationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.role.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.service.base.company.role.ICompanyRoleRelationService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyRoleRelationServiceImpl implements ICompanyRoleRelationService {

    /** 企业是否拥有专业版角色（企业表标记） */
    @Override
    public Boolean hasProfessionalRole(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        return company != null && Boolean.TRUE.equals(company.getIsProfessional());
    }
}
