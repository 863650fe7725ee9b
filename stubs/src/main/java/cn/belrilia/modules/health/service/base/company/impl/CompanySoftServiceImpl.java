// Stand-in for the back-end ICompanySoftService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.health.service.base.company.ICompanySoftService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanySoftServiceImpl implements ICompanySoftService {

    /** 企业购买的软件记录 */
    @Override
    public CompanySoft getByCId(Long cid) {
        CompanySoft soft = cid == null ? null : MemoryStore.findOne(CompanySoft.class, s -> cid.equals(s.getCid()));
        return soft == null ? null : ObjectUtil.cloneByStream(soft);
    }
}
