// Stand-in for the back-end ICompanyBusinessRenewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.companyChange.impl;

import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyBusinessRenewService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyBusinessRenewServiceImpl implements ICompanyBusinessRenewService {

    /** 记录恢复营业日志 */
    @Override
    public void add(ResetBusinessLog log) {
        MemoryStore.save(log);
    }
}
