// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;

public interface IStaffBasicInfoService {
    StaffBasicInfo getById(Long staffId);
}
