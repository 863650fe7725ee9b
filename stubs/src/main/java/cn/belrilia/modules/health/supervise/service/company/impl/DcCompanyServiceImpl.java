// Stand-in for the back-end IDcCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class DcCompanyServiceImpl implements IDcCompanyService {

    /** 变更企业营业状态；企业不存在时返回 false */
    @Override
    public boolean changeBusinessState(Long cid, Byte businessState, Long operatorId) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null || businessState == null) {
            return false;
        }
        company.setBusinessState(businessState);
        MemoryStore.save(company);
        return true;
    }
}
