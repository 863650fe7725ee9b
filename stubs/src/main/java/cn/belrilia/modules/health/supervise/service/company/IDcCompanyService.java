// Stand-in for cn.belrilia.modules.health.supervise.service.company.IDcCompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import java.util.List;

public interface IDcCompanyService {
    boolean changeBusinessState(Long cid, Byte businessState, Long operatorId);
    java.util.Map<String, String> getIndustryUpdateLog(Long cid);
    void doCompanyOccTypeTask(List<Long> cids, OccTypeChangeEvent event, boolean async);
}
