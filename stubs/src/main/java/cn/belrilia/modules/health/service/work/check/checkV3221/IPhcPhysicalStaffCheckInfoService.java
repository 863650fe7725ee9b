// Stand-in for cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.work.check.checkV3221.*;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;

public interface IPhcPhysicalStaffCheckInfoService {
    List<PhcPhysicalStaffCheckInfo> getStaffCheckList(PhcPhysicalCheckSearchVo searchVo);
    List<earliestCheckModel> getEarliestPhcDate(List<Long> cids, List<String> idcards);
}
