// Stand-in for cn.belrilia.modules.health.service.base.company.ICompanySoftService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.modules.health.entity.base.company.CompanySoft;

public interface ICompanySoftService {
    CompanySoft getByCId(Long cid);
}
