// Stand-in for the back-end ICheckResultParseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.modules.datacentre.provider.system.riskFactors.impl.HarmFactorServiceImpl;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class CheckResultParseServiceImpl implements ICheckResultParseService {

    /** 按检测项目编码：单一因素项目（噪声至激光）的因素 id，与检测值所属指标 */
    private static final long[] ITEM_FACTOR = {0, 0, 0, 567, 568, 576, 578, 575, 579, 580, 704, 572, 573, 0};
    private static final int[] ITEM_TARGET = {0, 3, 13, 29, 36, 41, 55, 62, 67, 73, 78, 86, 94, 101};

    /**
     * 企业的检测结果：录入、导入与接口推送的结果行（CheckResult），及已解析的检测报告记录；
     * 可按检测、检测开始日期区间与检测类型；已删除与未保存（草稿）的检测不计
     */
    @Override
    public List<CheckRecordFileVo> queryCheckRecordFileVos(CheckResultParseQueryModel model) {
        Stream<CheckRecordFileVo> entered = MemoryStore.list(CheckResult.class, r -> model.getCheckId() == null || model.getCheckId().equals(r.getCheckPlanId())).stream()
                .filter(r -> counted(model, MemoryStore.get(CheckPlan.class, r.getCheckPlanId()))).map(CheckResultParseServiceImpl::vo);
        Stream<CheckRecordFileVo> parsed = MemoryStore.list(CheckRecordFileVo.class, v -> Objects.equals(model.getCid(), v.getCid()) && (model.getCheckId() == null || model.getCheckId().equals(v.getCheckId()))
                && inRange(model, v.getCheckDate()) && (model.getCheckTypes() == null || counted(model, MemoryStore.get(CheckPlan.class, v.getCheckId())))).stream().map(v -> MemoryStore.copyOf(CheckRecordFileVo.class, v.getId()));
        return Stream.concat(entered, parsed).collect(Collectors.toList());
    }

    /** 检测属企业、有效未删除，检测开始日期在区间内，检测类型在所选之中 */
    private static boolean counted(CheckResultParseQueryModel model, CheckPlan plan) {
        return plan != null && Objects.equals(model.getCid(), plan.getCid()) && !Boolean.FALSE.equals(plan.getIsValid()) && !Boolean.TRUE.equals(plan.getDelFlag())
                && inRange(model, plan.getCheckDateBegin()) && (model.getCheckTypes() == null || model.getCheckTypes().contains(plan.getCheckType()));
    }

    private static boolean inRange(CheckResultParseQueryModel model, LocalDateTime d) {
        return (model.getCheckBeginStart() == null || d != null && !d.isBefore(model.getCheckBeginStart()))
                && (model.getCheckBeginEnd() == null || d != null && !d.isAfter(model.getCheckBeginEnd()));
    }

    /** 一行结果：超标判定 3，否则 2（符合）；检测值记在其检测项目的指标下 */
    private static CheckRecordFileVo vo(CheckResult r) {
        int item = r.getItemId() == null ? 0 : r.getItemId();
        CheckRecordFileVo v = new CheckRecordFileVo();
        v.setId(r.getId());
        v.setCid(r.getCid());
        v.setCheckId(r.getCheckPlanId());
        v.setItemId((long) item);
        v.setFactorId(factorId(r, item));
        v.setFactorName(r.getFactorName());
        v.setCheckPointName(Objects.toString(r.getCheckPoint(), ""));
        v.setCheckDate(MemoryStore.get(CheckPlan.class, r.getCheckPlanId()).getCheckDateBegin());
        v.setJudgeResult(Boolean.TRUE.equals(r.getIsOver()) ? "3" : "2");
        v.setShowJudgeResult(Boolean.TRUE.equals(r.getIsOver()) ? "不合格" : "合格");
        v.setResultList(new ArrayList<>());
        if (item > 0 && item < ITEM_TARGET.length && r.getCheckValue() != null) {
            CheckRecordFileCheckResultVo value = new CheckRecordFileCheckResultVo();
            value.setTargetId(ITEM_TARGET[item]);
            value.setCheckValueType(1);
            value.setCheckValue(r.getCheckValue());
            value.setShowCheckValue(r.getCheckValue());
            v.getResultList().add(value);
        }
        return v;
    }

    /** 因素 id：结果行自带的；单一因素项目取该项目的因素；否则按因素名取职业病危害因素（id 最小者），无则取自危害因素字典，再无则空 */
    public static String factorId(CheckResult r, int item) {
        if (r.getFactorId() != null) {
            return r.getFactorId().toString();
        }
        if (item > 0 && item < ITEM_FACTOR.length && ITEM_FACTOR[item] > 0) {
            return String.valueOf(ITEM_FACTOR[item]);
        }
        return MemoryStore.list(OccupationalRiskFactors.class, f -> r.getFactorName() != null && (r.getFactorName().equals(f.getNameCh()) || r.getFactorName().equals(f.getName())))
                .stream().map(OccupationalRiskFactors::getId).min(Long::compare).map(String::valueOf)
                .orElseGet(() -> new HarmFactorServiceImpl().getHarmByNameAndCid(r.getFactorName(), null, r.getCid()).stream().findFirst().map(h -> h.getId().toString()).orElse(null));
    }
}
