// Stand-in for the back-end ICheckOverPointService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckOverPoint;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.service.ICheckOverPointService;
import cn.belrilia.stub.MemoryStore;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测计划的点位汇总 */
@Primary
@DubboService
public class CheckOverPointServiceImpl implements ICheckOverPointService {

    /** id 为检测计划 id：由其检测结果行统计检测点数、合格点数与超标点数（某点任一结果超标即超标）；无此计划为 null */
    @Override
    public CheckOverPoint getById(Long id) {
        if (MemoryStore.get(CheckPlan.class, id) == null) {
            return null;
        }
        // Results merge per check point with logicalOr: A not over, A over and B not over give 2
        // points, 1 over and 1 pass.
        Map<String, Boolean> points = MemoryStore.list(CheckResult.class, r -> id.equals(r.getCheckPlanId()) && r.getCheckPoint() != null).stream()
                .collect(Collectors.toMap(CheckResult::getCheckPoint, r -> Boolean.TRUE.equals(r.getIsOver()), Boolean::logicalOr));
        CheckOverPoint p = new CheckOverPoint();
        p.setId(id);
        p.setCheckPoint(points.size());
        p.setOverPoint((int) points.values().stream().filter(b -> b).count());
        p.setPassPoint(p.getCheckPoint() - p.getOverPoint());
        return p;
    }
}
