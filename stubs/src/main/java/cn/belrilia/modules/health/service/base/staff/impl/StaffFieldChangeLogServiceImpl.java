// Stand-in for the back-end IStaffFieldChangeLogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;

@Primary
@DubboService
public class StaffFieldChangeLogServiceImpl implements IStaffFieldChangeLogService {

    /** 员工字段变更记录（field 为空时全部），新的在前 */
    @Override
    public PageInfo<StaffFieldChangeLog> getChangePage(Long cid, Long staffId, String field, JqGridParam page) {
        List<StaffFieldChangeLog> rows = MemoryStore.list(StaffFieldChangeLog.class, l -> Objects.equals(cid, l.getCid()) && Objects.equals(staffId, l.getStaffId())
                && (field == null || field.isEmpty() || field.equals(l.getField())));
        Collections.reverse(rows);
        return MemoryStore.page(rows, page.getPage(), page.getRows());
    }

    @Override
    public void addChangeLogList(List<StaffFieldChangeLog> logs, Long loginStaffId) {
        for (StaffFieldChangeLog l : logs) {
            l.setCreateBy(loginStaffId);
            MemoryStore.save(l);
        }
    }
}
