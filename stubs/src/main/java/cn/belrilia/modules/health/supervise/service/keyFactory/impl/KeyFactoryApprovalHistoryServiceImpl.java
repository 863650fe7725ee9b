// Stand-in for the back-end IKeyFactoryApprovalHistoryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.keyFactory.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.param.SearchParam;
import java.util.Objects;

@Primary
@DubboService
public class KeyFactoryApprovalHistoryServiceImpl implements IKeyFactoryApprovalHistoryService {

    /** 操作记录：按企业、业务类型及业务 id 过滤，最新在前 */
    @Override
    public PageInfo<KeyFactoryApprovalHistory> getPageOperatorHistory(JqGridParam param, KeyFactoryApprovalHistory history) {
        List<KeyFactoryApprovalHistory> rows = MemoryStore.find(KeyFactoryApprovalHistory.class, history).stream()
                .sorted(Comparator.comparing(KeyFactoryApprovalHistory::getId).reversed()).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 业务记录的审批历史，按时间先后 */
    @Override
    public PageInfo<KeyFactoryApprovalHistory> listData(Long businessId, SearchParam param) {
        List<KeyFactoryApprovalHistory> list = MemoryStore.list(KeyFactoryApprovalHistory.class, h -> Objects.equals(businessId, h.getBusinessId()));
        list.sort(java.util.Comparator.comparing(KeyFactoryApprovalHistory::getId));
        return MemoryStore.page(list, param.getPage(), param.getLimit());
    }

    /** 操作记录（企业、类型等非空条件），最新在前，页码从 1 开始 */
    @Override
    public PageInfo<KeyFactoryApprovalHistory> getKeyFactoryOperatorHistories(KeyFactoryApprovalHistory param, int page, int rows) {
        JqGridParam grid = new JqGridParam();
        grid.setPage(page);
        grid.setRows(rows);
        return getPageOperatorHistory(grid, param);
    }
}
