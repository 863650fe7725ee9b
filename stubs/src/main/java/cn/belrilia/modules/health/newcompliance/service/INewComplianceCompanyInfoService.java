// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import java.util.List;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;

public interface INewComplianceCompanyInfoService {
    NewComplianceCompanyInfo getLastByCid(Long cid);
    List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses);
    NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId);
}
