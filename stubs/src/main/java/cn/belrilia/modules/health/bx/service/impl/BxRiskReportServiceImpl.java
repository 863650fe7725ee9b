// Stand-in for the back-end IBxRiskReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.bx.service.impl;

import cn.belrilia.modules.health.bx.entity.BxRiskReport;
import cn.belrilia.modules.health.bx.service.IBxRiskReportService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class BxRiskReportServiceImpl implements IBxRiskReportService {
    /** 风险的报告参数（cid 为空时不限企业） */
    @Override
    public BxRiskReport getBxRiskReportInfo(Long riskId, Long cid) {
        return MemoryStore.findOne(BxRiskReport.class, r -> Objects.equals(r.getRiskId(), riskId) && (cid == null || cid.equals(r.getCid())));
    }
}
