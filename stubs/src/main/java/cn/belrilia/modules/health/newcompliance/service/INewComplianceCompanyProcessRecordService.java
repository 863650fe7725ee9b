// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyProcessRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;

/** 合规办理过程记录 */
public interface INewComplianceCompanyProcessRecordService {
    void add(NewComplianceCompanyProcessRecord record);
}
