// Stand-in for cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.planyear;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;

public interface IPlanYearModularsService {
    PlanYearModulars getByModularCode(String modularCode);
    PlanYearModulars getById(Long id);
}
