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

    /** 设置小微企业规模 */
    @Override
    public void setScaleByCid(Byte scale, Long cid, boolean smallOrMicro, Long operatorId) {
        Company company = MemoryStore.get(Company.class, cid);
        if (company != null) {
            company.setYcqScale(scale);
            MemoryStore.save(company);
        }
    }

    /** 按企业表的规模同步小微企业规模（逗号分隔的企业 id） */
    @Override
    public void microYcqSync(String cids) {
        for (String id : cids.split(",")) {
            Company company = MemoryStore.get(Company.class, id.trim());
            if (company != null && cn.hutool.core.util.NumberUtil.isInteger(company.getScale())) {
                setScaleByCid(Byte.valueOf(company.getScale()), company.getId(), true, null);
            }
        }
    }
}
