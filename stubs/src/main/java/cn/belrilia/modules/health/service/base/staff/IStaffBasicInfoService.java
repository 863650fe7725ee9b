// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import java.util.List;

/** 人员基本信息 */
public interface IStaffBasicInfoService {
    List<StaffBasicInfo> getAllByCid(Long cid);
}
