// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 合规数据与分数刷新 */
public interface INewComplianceScoreRefreshService {
    List<NewComplianceCompanyItemdata> loadItemData(Long cid, Long complianceId, String itemCode, Integer loadRefFlag);
    List<NewComplianceValidModel> validaFristStepData(Long cid, String[] itemCodes);
    void addDefaultValue(Long complianceId, String type);
    void newComplianceDayScoreChangeRecord(Date day);
    void syncRefresh(Long cid, Map<String, Object> params, String[] itemCodes);
}
