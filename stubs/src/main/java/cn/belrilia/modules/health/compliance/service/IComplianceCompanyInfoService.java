// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;

import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import java.util.List;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCollectInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemInfoVo;
import java.util.Map;

public interface IComplianceCompanyInfoService {
    List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids);
    List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses);
    ComplianceCompanyInfo getLastByCid(Long cid);
    ComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId);
    ComplianceCompanyInfo addCompliance(Long cid, Long staffId);
    void update(ComplianceCompanyInfo info);
    void update(ComplianceCompanyInfo info, Long staffId);
    ComplianceCompanyInfo getById(Long id);
    void updateByPrimaryKey(ComplianceCompanyInfo info, Long staffId);
    ComplianceCompanyListVo getDetailById(Long id);
    ComplianceCompanyPromiseModel queryPromiseInfoById(Long id);
    ComplianceCompanyInfo submitCompliance(Long cid, Long complianceId, Long staffId);
    Boolean savePromiseData(List<ComplianceCompanyItemdata> itemdata);
    ComplianceItemInfoVo getItemVo(Long complianceId, String code, Long itemcodeId, boolean loadRef);
    ComplianceCollectInfo getItemCollectInfo(Long complianceId);
    List<ComplianceCompanyItemdata> getCommitmentContent(Long cid, String type, Map<String, Object> params);
}
