// Stand-in for cn.belrilia.modules.health.supervise.service.company.ICompanyPickupCountService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company;

import java.util.List;

public interface ICompanyPickupCountService {
    void handHarmNum(List<Long> cids);
}
