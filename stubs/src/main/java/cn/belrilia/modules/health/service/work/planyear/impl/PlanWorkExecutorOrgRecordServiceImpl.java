// Stand-in for the back-end IPlanWorkExecutorOrgRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.service.work.planyear.IPlanWorkExecutorOrgRecordService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PlanWorkExecutorOrgRecordServiceImpl implements IPlanWorkExecutorOrgRecordService {

    /** 计划明细/预算的执行人 */
    @Override
    public List<PlanWorkExecutorOrgRecord> getListByPlanIdAndPlanDetailOrExpendIdAndType(Long planId, Long detailOrExpendId, Byte type) {
        return MemoryStore.list(PlanWorkExecutorOrgRecord.class, r -> Objects.equals(planId, r.getPlanId())
                && Objects.equals(detailOrExpendId, r.getPlanDetailOrExpendId()) && Objects.equals(type, r.getType()));
    }
}
