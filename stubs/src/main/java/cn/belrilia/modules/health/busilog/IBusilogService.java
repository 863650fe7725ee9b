// Stand-in for cn.belrilia.modules.health.busilog.IBusilogService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.busilog;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import com.github.pagehelper.PageInfo;

public interface IBusilogService {
    PageInfo<RecordOperationLogVo> getLogPageList(JqGridParam page, RecordOperationLogParam param);
}
