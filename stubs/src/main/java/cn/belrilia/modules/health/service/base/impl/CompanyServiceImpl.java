// Stand-in for the back-end ICompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyServiceImpl implements ICompanyService {

    /** 按企业名称查找（isActualize 为 "true" 的私有部署只有本地企业，查找方式相同） */
    @Override
    public Company getByName(String name, String isActualize) {
        String n = StrUtil.trimToNull(name);
        Company company = n == null ? null : MemoryStore.findOne(Company.class, c -> n.equals(StrUtil.trim(c.getName())));
        return company == null ? null : ObjectUtil.cloneByStream(company);
    }

    @Override
    public cn.belrilia.modules.datacentre.entity.Company getCompanyById(Long id) {
        return MemoryStore.copyOf(cn.belrilia.modules.datacentre.entity.Company.class, id);
    }
}
