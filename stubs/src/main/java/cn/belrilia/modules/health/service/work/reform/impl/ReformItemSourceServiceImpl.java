// Stand-in for the back-end IReformItemSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ReformItemSourceServiceImpl implements IReformItemSourceService {
    /** 整改项的多来源关联 */
    @Override
    public List<ReformItemSource> getReformItemSourceListView(List<Long> reformItemIds) {
        return MemoryStore.list(ReformItemSource.class, s -> reformItemIds.contains(s.getReformItemId()));
    }
}
