// Stand-in for cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import com.github.pagehelper.PageInfo;

public interface IKeyFactoryApprovalHistoryService {
    PageInfo<KeyFactoryApprovalHistory> getPageOperatorHistory(JqGridParam param, KeyFactoryApprovalHistory history);
    PageInfo<KeyFactoryApprovalHistory> getKeyFactoryOperatorHistories(KeyFactoryApprovalHistory param, int page, int rows);
}
