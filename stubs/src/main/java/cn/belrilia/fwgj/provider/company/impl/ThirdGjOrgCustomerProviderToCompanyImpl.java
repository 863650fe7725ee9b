// Stand-in for the back-end IThirdGjOrgCustomerProviderToCompany (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.fwgj.provider.company.impl;

import cn.belrilia.fwgj.provider.company.IThirdGjOrgCustomerProviderToCompany;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdGjOrgCustomerProviderToCompanyImpl implements IThirdGjOrgCustomerProviderToCompany {

    /** 企业在第三方服务机构中当前的客户 id（企业表记录） */
    @Override
    public Long getCurCustomerIdByCid(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        return company == null ? null : company.getGjCustomerId();
    }
}
