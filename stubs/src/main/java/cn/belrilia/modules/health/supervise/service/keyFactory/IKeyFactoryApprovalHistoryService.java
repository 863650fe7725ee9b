// Stand-in for cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.health.param.SearchParam;

public interface IKeyFactoryApprovalHistoryService {
    PageInfo<KeyFactoryApprovalHistory> getPageOperatorHistory(JqGridParam param, KeyFactoryApprovalHistory history);
    PageInfo<KeyFactoryApprovalHistory> listData(Long businessId, SearchParam param);
    PageInfo<KeyFactoryApprovalHistory> getKeyFactoryOperatorHistories(KeyFactoryApprovalHistory param, int page, int rows);
}
