// Stand-in for the back-end IMicroCompanyRiskExposeEvaluateService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.riskev.impl;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 小微企业暴露风险评估：reportStatus 1 草稿 2 待审核 3 退回 4 已审核 */
@Primary
@DubboService
public class MicroCompanyRiskExposeEvaluateServiceImpl implements IMicroCompanyRiskExposeEvaluateService {

    private static MicroCompanyRiskExposeEvaluate latest(Predicate<MicroCompanyRiskExposeEvaluate> f) {
        return MemoryStore.list(MicroCompanyRiskExposeEvaluate.class, f).stream()
                .max(Comparator.comparing((MicroCompanyRiskExposeEvaluate e) -> e.getReportDate() == null ? new java.util.Date(0) : e.getReportDate()).thenComparing(MicroCompanyRiskExposeEvaluate::getId))
                .map(e -> MemoryStore.copyOf(MicroCompanyRiskExposeEvaluate.class, e.getId())).orElse(null);
    }

    /** 企业最近一次需申报的评估 */
    public static MicroCompanyRiskExposeEvaluate latestNeedReport(Long cid) {
        return latest(e -> Objects.equals(e.getCid(), cid) && Boolean.TRUE.equals(e.getNeedReport()));
    }

    @Override
    public MicroCompanyRiskExposeEvaluate getLatestNeedReportEv(Long cid) {
        return latestNeedReport(cid);
    }

    @Override
    public MicroCompanyRiskExposeEvaluate getById(Long id) {
        return MemoryStore.copyOf(MicroCompanyRiskExposeEvaluate.class, id);
    }

    @Override
    public List<MicroCompanyRiskExposeEvaluate> getInfoList(List<Long> ids) {
        return ids.stream().map(this::getById).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public MicroCompanyRiskDecisionVo queryTouchNumAndLevel(Long evId) {
        return BeanUtil.copyProperties(RiskExposeEvaluateServiceImpl.decision(MemoryStore.list(MicroCompanyRiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), evId))), MicroCompanyRiskDecisionVo.class);
    }

    /** 放射风险信息是否完整：1 完整 0 不完整（含非本企业的评估） */
    @Override
    public Integer getIsFangSheRiskInfoComplete(Long riskId, Long cid) {
        MicroCompanyRiskExposeEvaluate e = getById(riskId);
        return e != null && Objects.equals(e.getCid(), cid) && Boolean.TRUE.equals(e.getFangSheComplete()) ? 1 : 0;
    }
}
