// Stand-in for cn.belrilia.modules.health.service.work.operate.ICompanyWorkOperateLogService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.operate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;
import com.github.pagehelper.PageInfo;

public interface ICompanyWorkOperateLogService {
    PageInfo<WorkOperateLog> getPage(JqGridParam page, Long workId);
}
