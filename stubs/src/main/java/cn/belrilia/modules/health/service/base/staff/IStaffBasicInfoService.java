// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import java.util.List;

public interface IStaffBasicInfoService {
    StaffBasicInfo getById(Long id);
    StaffBasicInfo getStaffBasicInfoByIdCard(String idCard, Long excludeId, Long cid);
    void setStaffJobName();
    List<StaffBasicInfo> getAllByCid(Long cid);
}
