// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;

public interface IStaffOccupationHealthService {
    StaffOccupationHealth getStaffOccupationHealthByStaffId(Long staffId);
    void add(StaffOccupationHealth health, Long loginStaffId, Long cid);
    void editStaffOccupationHealthSubmit(StaffOccupationHealth health, Long loginStaffId, Long cid);
}
