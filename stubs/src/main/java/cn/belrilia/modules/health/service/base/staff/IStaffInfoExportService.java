// Stand-in for cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;

public interface IStaffInfoExportService {
    List<StaffShowInfo> exportStaffInfoListBySearchParam(StaffInfoSearchParam param);
    List<StaffShowInfoExportVo> exportStaffInfosBySearchParam(StaffInfoSearchParam param);
}
