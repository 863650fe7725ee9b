// Stand-in for the back-end IRiskExposeEvaluateService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.riskev.impl;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;

/** 职业病危害暴露风险评估：reportStatus 1 草稿 2 待审核 3 退回 4 已审核 */
@Primary
@DubboService
public class RiskExposeEvaluateServiceImpl implements IRiskExposeEvaluateService {

    private static RiskExposeEvaluate latest(Predicate<RiskExposeEvaluate> f) {
        return MemoryStore.list(RiskExposeEvaluate.class, f).stream()
                .max(Comparator.comparing((RiskExposeEvaluate e) -> e.getReportDate() == null ? new java.util.Date(0) : e.getReportDate()).thenComparing(RiskExposeEvaluate::getId))
                .map(e -> MemoryStore.copyOf(RiskExposeEvaluate.class, e.getId())).orElse(null);
    }

    /** 企业最近一次需申报的评估 */
    public static RiskExposeEvaluate latestNeedReport(Long cid) {
        return latest(e -> Objects.equals(e.getCid(), cid) && Boolean.TRUE.equals(e.getNeedReport()));
    }

    /** 接触总人数、超标人数与超标因素数；无超标为低（1），超标人数不过半为中（2），否则高（3） */
    static <D> RiskDecisionVo decision(List<D> data) {
        RiskDecisionVo vo = new RiskDecisionVo();
        vo.setTouchNum(data.stream().mapToInt(d -> num(d, "touchNum")).sum());
        vo.setOverTouchNum(data.stream().filter(d -> Boolean.TRUE.equals(BeanUtil.getFieldValue(d, "overQuota"))).mapToInt(d -> num(d, "touchNum")).sum());
        vo.setOverFactorNum((int) data.stream().filter(d -> Boolean.TRUE.equals(BeanUtil.getFieldValue(d, "overQuota"))).map(d -> BeanUtil.getFieldValue(d, "factorName")).distinct().count());
        vo.setRiskLevel(vo.getOverTouchNum() == 0 ? 1 : vo.getOverTouchNum() * 2 <= vo.getTouchNum() ? 2 : 3);
        return vo;
    }

    private static int num(Object d, String field) {
        Object v = BeanUtil.getFieldValue(d, field);
        return v == null ? 0 : ((Number) v).intValue();
    }

    @Override
    public RiskExposeEvaluate getLatestNeedReportEv(Long cid) {
        return latestNeedReport(cid);
    }

    /** 企业最近一次待审核的评估 */
    @Override
    public RiskExposeEvaluate getLastInfoToBeReviewedByCid(Long cid) {
        return latest(e -> Objects.equals(e.getCid(), cid) && Objects.equals(e.getReportStatus(), 2));
    }

    @Override
    public RiskExposeEvaluate get(Long id) {
        return getById(id);
    }

    @Override
    public RiskExposeEvaluate getById(Long id) {
        return MemoryStore.copyOf(RiskExposeEvaluate.class, id);
    }

    @Override
    public List<RiskExposeEvaluate> getInfoList(List<Long> ids) {
        return ids.stream().map(this::getById).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @Override
    public RiskDecisionVo queryTouchNumAndLevel(Long evId) {
        return decision(MemoryStore.list(RiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), evId)));
    }

    /** 放射风险信息是否完整：1 完整 0 不完整（含非本企业的评估） */
    @Override
    public Integer getIsFangSheRiskInfoComplete(Long riskId, Long cid) {
        RiskExposeEvaluate e = getById(riskId);
        return e != null && Objects.equals(e.getCid(), cid) && Boolean.TRUE.equals(e.getFangSheComplete()) ? 1 : 0;
    }

    /** 各企业最近一次评估的接害人数 */
    @Override
    public List<RiskExposeEvaluate> getTouchHarmPeopleNumber(List<Long> cids) {
        return cids.stream().map(cid -> MemoryStore.list(RiskExposeEvaluate.class, r -> Objects.equals(cid, r.getCid())).stream()
                .max(java.util.Comparator.comparing(RiskExposeEvaluate::getReportDate, java.util.Comparator.nullsFirst(java.util.Comparator.naturalOrder())).thenComparing(RiskExposeEvaluate::getId)).orElse(null)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /** 企业的评估，可按检测类型过滤，按检测时间排序 */
    @Override
    public List<RiskExposeEvaluate> getListByParam(EvQueryParam param, String orderBy) {
        return MemoryStore.list(RiskExposeEvaluate.class, r -> java.util.Objects.equals(r.getCid(), param.getCid())
                && (param.getCheckTypeList() == null || param.getCheckTypeList().contains(r.getCheckType())))
                .stream().sorted(java.util.Comparator.comparing(RiskExposeEvaluate::getCheckDate, java.util.Comparator.nullsLast(java.util.Comparator.naturalOrder())))
                .collect(java.util.stream.Collectors.toList());
    }
}
