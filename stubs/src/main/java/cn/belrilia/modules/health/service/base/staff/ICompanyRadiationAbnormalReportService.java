// Stand-in for cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;
import java.util.List;

public interface ICompanyRadiationAbnormalReportService {
    List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(List<Long> cids);
    void updateCompanyRadiationAbnormalReport(List<Long> cids);
}
