// Stand-in for cn.belrilia.modules.health.supervise.service.companyChange.ICompanyBusinessRenewService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;

public interface ICompanyBusinessRenewService {
    void add(ResetBusinessLog log);
}
