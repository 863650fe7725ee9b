// Stand-in for cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import java.util.List;

public interface IRiskExposeEvaluateService {
    List<RiskExposeEvaluate> getTouchHarmPeopleNumber(List<Long> cids);
}
