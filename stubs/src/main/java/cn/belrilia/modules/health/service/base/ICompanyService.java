// Stand-in for cn.belrilia.modules.health.service.base.ICompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base;

import cn.belrilia.modules.datacentre.entity.Company;

public interface ICompanyService {
    Company getByName(String name, String isActualize);

    Company getCompanyById(Long id);
}
