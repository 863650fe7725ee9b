// Stand-in for the back-end IWorkOperateLogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.operate.impl;

import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 工作操作日志 */
@Primary
@DubboService
public class WorkOperateLogServiceImpl implements IWorkOperateLogService {

    @Override
    public Boolean hasLog(Long workId) {
        return !MemoryStore.list(WorkOperateLog.class, l -> Objects.equals(l.getWorkId(), workId)).isEmpty();
    }

    /** 工作的操作日志，新的在前 */
    @Override
    public PageInfo<WorkOperateLog> getPage(JqGridParam page, Long workId) {
        return getPageList(page, workId, null);
    }

    /** 工作在某模块的退回记录（有退回原因的日志），新的在前；模块为空时为全部日志 */
    @Override
    public PageInfo<WorkOperateLog> getPageList(JqGridParam page, Long workId, Byte workModule) {
        List<WorkOperateLog> list = MemoryStore.list(WorkOperateLog.class, l -> Objects.equals(workId, l.getWorkId())
                && (workModule == null || workModule.equals(l.getWorkModule()) && l.getBackReason() != null));
        list.sort(java.util.Comparator.comparing(WorkOperateLog::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }
}
