// Stand-in for the back-end IRiskSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.service.work.reform.IRiskSourceService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class RiskSourceServiceImpl implements IRiskSourceService {
    /** 风险来源管理：为有来源业务却无来源关联的整改项补建关联 */
    @Override
    public void riskSourceTask(String cids) {
        List<Long> ids = StringUtils.parseToLongList(cids);
        MemoryStore.list(ReformItemBasic.class, r -> ids.contains(r.getCid()) && r.getReformItemSourceId() != null
                && MemoryStore.findOne(ReformItemSource.class, s -> Objects.equals(s.getReformItemId(), r.getId())) == null).forEach(r -> {
            ReformItemSource s = new ReformItemSource();
            s.setReformItemId(r.getId());
            s.setGenerationSource(r.getGenerationSource());
            s.setSourceId(r.getReformItemSourceId());
            s.setSourceName(r.getGenerationSourceStr());
            MemoryStore.save(s);
        });
    }
}
