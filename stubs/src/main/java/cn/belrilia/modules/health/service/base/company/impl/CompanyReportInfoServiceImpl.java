// Stand-in for the back-end CompanyReportInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业申报信息 */
@Primary
@DubboService
public class CompanyReportInfoServiceImpl implements CompanyReportInfoService {

    @Override
    public CompanyReportInfo getCompanyReportInfoByCid(Long cid) {
        CompanyReportInfo r = MemoryStore.findOne(CompanyReportInfo.class, x -> Objects.equals(x.getCid(), cid));
        return r == null ? null : MemoryStore.copyOf(CompanyReportInfo.class, r.getId());
    }
}
