// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import java.util.List;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCollectInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyListVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemInfoVo;
import java.util.Map;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;

public interface INewComplianceCompanyInfoService {
    NewComplianceCompanyInfo getLastByCid(Long cid);
    List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> statuses);
    NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId);
    NewComplianceCompanyInfo addCompliance(Long cid, Long staffId);
    void update(NewComplianceCompanyInfo info);
    void update(NewComplianceCompanyInfo info, Long staffId);
    NewComplianceCompanyInfo getById(Long id);
    void updateByPrimaryKey(NewComplianceCompanyInfo info, Long staffId);
    NewComplianceCompanyListVo getDetailById(Long id);
    NewComplianceCompanyPromiseModel queryPromiseInfoById(Long id);
    NewComplianceCompanyInfo submitCompliance(Long cid, Long complianceId, Long staffId);
    Boolean savePromiseData(List<NewComplianceCompanyItemdata> itemdata);
    NewComplianceItemInfoVo getItemVo(Long complianceId, String code, Long itemcodeId, boolean loadRef);
    NewComplianceCollectInfo getItemCollectInfo(Long complianceId);
    List<NewComplianceCompanyItemdata> getCommitmentContent(Long cid, String type, Map<String, Object> params);
    List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cids);
    void syncReformOutComplianceData(Long complianceId, Long cid);
}
