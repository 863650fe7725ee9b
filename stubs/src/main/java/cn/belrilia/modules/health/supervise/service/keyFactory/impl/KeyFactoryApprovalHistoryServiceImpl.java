// Stand-in for the back-end IKeyFactoryApprovalHistoryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.keyFactory.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class KeyFactoryApprovalHistoryServiceImpl implements IKeyFactoryApprovalHistoryService {

    /** 业务记录的审批历史，按时间先后 */
    @Override
    public PageInfo<KeyFactoryApprovalHistory> listData(Long businessId, SearchParam param) {
        List<KeyFactoryApprovalHistory> list = MemoryStore.list(KeyFactoryApprovalHistory.class, h -> Objects.equals(businessId, h.getBusinessId()));
        list.sort(java.util.Comparator.comparing(KeyFactoryApprovalHistory::getId));
        return MemoryStore.page(list, param.getPage(), param.getLimit());
    }
}
