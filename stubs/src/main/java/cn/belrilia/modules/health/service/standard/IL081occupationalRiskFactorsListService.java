// Stand-in for cn.belrilia.modules.health.service.standard.IL081occupationalRiskFactorsListService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.standard;

import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;
import java.util.List;

public interface IL081occupationalRiskFactorsListService {
    List<L081OccupationalRiskFactorsList> getHToxicList(String searchName);
}
