// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffPhysiologicalFeatureService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;

public interface IStaffPhysiologicalFeatureService {
    StaffPhysiologicalFeature getStaffStaffPhysiologicalFeatureByStaffId(Long staffId);
}
