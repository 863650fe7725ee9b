// Stand-in for the back-end ICompanyWorkOperateLogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.operate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;
import cn.belrilia.modules.health.service.work.operate.ICompanyWorkOperateLogService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyWorkOperateLogServiceImpl implements ICompanyWorkOperateLogService {

    /** 工作的操作日志，新的在前 */
    @Override
    public PageInfo<WorkOperateLog> getPage(JqGridParam page, Long workId) {
        List<WorkOperateLog> list = MemoryStore.list(WorkOperateLog.class, l -> Objects.equals(workId, l.getWorkId()));
        list.sort(java.util.Comparator.comparing(WorkOperateLog::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }
}
