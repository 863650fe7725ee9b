// Stand-in for cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

public interface IWorkNatureInfoService {
    PageInfo<WorkNatureInfo> getWorkNatureInfoByStaffId(JqGridParam param, Long staffId);
    WorkNatureInfo getById(Long id);
    WorkNatureInfo add(WorkNatureInfo info, Long loginStaffId, Long cid);
    void update(WorkNatureInfo info, Long loginStaffId);
    void delete(WorkNatureInfo info, Long loginStaffId);
    Boolean haveWorkNatureDataByStaffId(Long staffId, Long cid);
}
