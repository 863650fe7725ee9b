// Stand-in for cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkV3221;

import java.util.List;
import java.util.Map;

public interface IPhcPhysicalStaffCheckInfoService {
    Map<String, String> getCompanyNameDif(List<String> businessIds, Long cid);
}
