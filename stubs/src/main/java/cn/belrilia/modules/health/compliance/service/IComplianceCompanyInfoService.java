// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;

import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import java.util.List;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;

public interface IComplianceCompanyInfoService {
    List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids);
    List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses);
    ComplianceCompanyInfo getLastByCid(Long cid);
    ComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId);
}
