// Stand-in for the back-end ICompanyProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.stub.MemoryStore;
import java.util.function.Function;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class CompanyProvideServiceImpl implements ICompanyProvideService {

    /** 是实训基地时返回该企业 id，否则 null */
    @Override
    public Long judgeCompanyTrainingBaseByCid(Long cid) {
        return cidIf(cid, Company::getIsTrainingBase);
    }

    /** 是新企业内测时返回该企业 id，否则 null */
    @Override
    public Long judgeNewCompanyBetaByCid(Long cid) {
        return cidIf(cid, Company::getIsNewCompanyBeta);
    }

    private Long cidIf(Long cid, Function<Company, Boolean> flag) {
        Company company = MemoryStore.get(Company.class, cid);
        return company != null && Boolean.TRUE.equals(flag.apply(company)) ? company.getId() : null;
    }
}
