// Stand-in for the back-end ICompanyFunctionalOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业卫生管理机构 */
@Primary
@DubboService
public class CompanyFunctionalOrganizationServiceImpl implements ICompanyFunctionalOrganizationService {

    /** 管理机构信息（按企业存一行） */
    @Override
    public CompanyFunOrgVo getEHSBasicInfo(Long cid) {
        return MemoryStore.findOne(CompanyFunOrgVo.class, x -> Objects.equals(x.getCid(), cid));
    }
}
