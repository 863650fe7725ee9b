// Stand-in for cn.belrilia.services.hfi.api.service.ICheckStatisticService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.pojo.vo.CompanyCheckListVo;
import java.time.LocalDate;
import java.util.List;

public interface ICheckStatisticService {
    CompanyCheckListVo countCheck(Long cid);
    List<LocalDate> getCheckBeginDates(Long cid);
    Integer countOverPoint(Long cid, Integer year, Long checkPlanId);
}
