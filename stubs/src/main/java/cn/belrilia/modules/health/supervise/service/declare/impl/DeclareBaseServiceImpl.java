// Stand-in for the back-end IDeclareBaseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.declare.impl;

import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业申报 */
@Primary
@DubboService
public class DeclareBaseServiceImpl implements IDeclareBaseService {

    @Override
    public CompanyDeclareInfo getCompanyDeclareInfo(Long cid) {
        CompanyDeclareInfo d = MemoryStore.findOne(CompanyDeclareInfo.class, x -> Objects.equals(x.getCid(), cid));
        return d == null ? null : MemoryStore.copyOf(CompanyDeclareInfo.class, d.getId());
    }
}
