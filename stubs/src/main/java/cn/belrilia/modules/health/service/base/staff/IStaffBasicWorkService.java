// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import java.util.List;

public interface IStaffBasicWorkService {
    StaffBasicWork getStaffBasicWorkByStaffId(Long staffId);
    void editNewStaffBasicWorkSubmit(StaffBasicWork work, Long loginStaffId, Long cid);
    PageInfo<StaffBasicWork> getStaffBasicWorkDetailByOrgId(Long orgId, Integer pageNum, Integer pageSize);
    List<StaffBasicWork> getStaffBasicWorksByOrgId(Long orgId);
    List<StaffBasicWork> getAllByCid(Long cid);
}
