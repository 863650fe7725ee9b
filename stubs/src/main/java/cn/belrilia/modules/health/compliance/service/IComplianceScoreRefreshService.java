// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 合规分数刷新（web 层未调用其方法） */
public interface IComplianceScoreRefreshService {
    List<ComplianceCompanyItemdata> loadItemData(Long cid, Long complianceId, String itemCode, Integer loadRefFlag);
    List<ComplianceValidModel> validaFristStepData(Long cid, String[] itemCodes);
    void addDefaultValue(Long complianceId, String type);
    void recordDailyChangeLog(Date day);
    void syncRefresh(Long cid, Map<String, Object> params, String[] itemCodes);
}
