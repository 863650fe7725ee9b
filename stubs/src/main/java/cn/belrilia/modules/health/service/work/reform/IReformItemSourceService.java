// Stand-in for cn.belrilia.modules.health.service.work.reform.IReformItemSourceService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import java.util.List;

public interface IReformItemSourceService {
    List<ReformItemSource> getReformItemSourceListView(List<Long> reformItemIds);
}
