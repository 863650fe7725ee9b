// Stand-in for cn.belrilia.modules.health.service.base.staff.IExistChangeReviewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;

public interface IExistChangeReviewService {
    List<ExistChangeReview> draughtsStaffInfoExistChange(StaffExistChangeParam param);
    void changeStatusStaffInfoExistChange(StaffExistChangeParam param);
    void removeStaffInfoExistChange(StaffExistChangeParam param);
    List<StaffExistChangeVo> getStaffInfoExistChangeRecord(Long staffId);
}
