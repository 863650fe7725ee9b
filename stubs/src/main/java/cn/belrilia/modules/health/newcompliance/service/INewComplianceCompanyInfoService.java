// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;

public interface INewComplianceCompanyInfoService {
    NewComplianceCompanyInfo getLastByCid(Long cid);
    NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId);
}
