// Stand-in for cn.belrilia.modules.health.bx.service.IBxRiskReportService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.entity.BxRiskReport;

public interface IBxRiskReportService {
    BxRiskReport getBxRiskReportInfo(Long riskId, Long cid);
}
