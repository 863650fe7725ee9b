// Stand-in for the back-end ICompanyFunctionalOrganizationMemberService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyFunctionalOrganizationMemberServiceImpl implements ICompanyFunctionalOrganizationMemberService {

    /** 职能机构成员 */
    @Override
    public CompanyFunctionalOrganizationMember getInfoById(Long id) {
        return MemoryStore.copyOf(CompanyFunctionalOrganizationMember.class, id);
    }
}
