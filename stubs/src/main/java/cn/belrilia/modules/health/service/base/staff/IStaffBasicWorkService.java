// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;

public interface IStaffBasicWorkService {
    StaffBasicWork getStaffBasicWorkByStaffId(Long staffId);
    void editNewStaffBasicWorkSubmit(StaffBasicWork work, Long loginStaffId, Long cid);
}
