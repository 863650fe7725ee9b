// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import java.util.List;

/** 人员工作信息 */
public interface IStaffBasicWorkService {
    List<StaffBasicWork> getAllByCid(Long cid);
}
