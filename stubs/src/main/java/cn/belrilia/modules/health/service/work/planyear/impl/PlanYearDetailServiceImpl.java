// Stand-in for the back-end IPlanYearDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PlanYearDetailServiceImpl implements IPlanYearDetailService {

    /** 企业某模块某业务对应的计划明细 */
    @Override
    public List<PlanYearDetail> getList(Long cid, Long modularId, Long businessId) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> Objects.equals(cid, d.getCid())
                && Objects.equals(modularId, d.getBussnissModularId()) && Objects.equals(businessId, d.getBussnissId())));
    }

    /** 年度计划中关联了模块（可分解）且尚未生成业务的明细 */
    @Override
    public List<PlanYearDetail> getNoDecomposeListByPlanYearId(Long planYearId) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> Objects.equals(planYearId, d.getPlanYearId())
                && d.getBussnissModularId() != null && (d.getBussnissId() == null || d.getBussnissId() == 0L)));
    }

    @Override
    public void update(PlanYearDetail detail) {
        MemoryStore.update(detail);
    }

    private static List<PlanYearDetail> copies(List<PlanYearDetail> rows) {
        return rows.stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
