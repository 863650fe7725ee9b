// Stand-in for cn.belrilia.modules.health.compliance.service.IComplianceCompanyProcessRecordService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;

/** 合规办理过程记录 */
public interface IComplianceCompanyProcessRecordService {
    void add(ComplianceCompanyProcessRecord record);
}
