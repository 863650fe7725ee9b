// Stand-in for the back-end IMicrocomCompanyYcqProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.provider.IMicrocomCompanyYcqProvideService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class MicrocomCompanyYcqProvideServiceImpl implements IMicrocomCompanyYcqProvideService {

    /** 小微企业规模（存于企业表） */
    @Override
    public Byte getMicrocomCompanyYcqScaleByCid(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        return company == null ? null : company.getYcqScale();
    }
}
