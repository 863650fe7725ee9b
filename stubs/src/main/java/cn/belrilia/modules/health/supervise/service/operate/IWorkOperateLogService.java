// Stand-in for cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.operate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import com.github.pagehelper.PageInfo;

/** 工作操作日志 */
public interface IWorkOperateLogService {
    Boolean hasLog(Long workId);
    PageInfo<WorkOperateLog> getPage(JqGridParam page, Long workId);
    PageInfo<WorkOperateLog> getPageList(JqGridParam page, Long workId, Byte workModule);
}
