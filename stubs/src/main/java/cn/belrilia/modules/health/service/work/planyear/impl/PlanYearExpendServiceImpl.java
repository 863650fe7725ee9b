// Stand-in for the back-end IPlanYearExpendService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 年度计划经费预算；分解出的子预算 expendPid 指向父预算，planYearId 指向其子计划 */
@Primary
@DubboService
public class PlanYearExpendServiceImpl implements IPlanYearExpendService {

    private static List<PlanYearExpend> rows(Predicate<PlanYearExpend> filter) {
        return MemoryStore.list(PlanYearExpend.class, e -> !Boolean.FALSE.equals(e.getIsValid()) && filter.test(e)).stream()
                .map(ObjectUtil::cloneByStream).map(PlanYearExpendServiceImpl::named).collect(Collectors.toList());
    }

    /** 副本带用途名、负责人姓名与所属计划 */
    private static PlanYearExpend named(PlanYearExpend e) {
        e.setTypeName(e.getExpendType() == null ? null : PlanYearExpendTypeEnum.getName(e.getExpendType()));
        e.setStaffName(PlanYearServiceImpl.staffName(e.getManagerId()));
        e.setSelfPlan(MemoryStore.copyOf(PlanYear.class, e.getPlanYearId()));
        return e;
    }

    private static boolean undecomposed(PlanYearExpend e, Long planYearId) {
        return e.getExpendPid() == null && Objects.equals(planYearId, e.getPlanYearId()) && Objects.equals((byte) 2, e.getDecomposeStatus())
                && !Objects.equals((byte) 3, e.getDataStatus()) && MemoryStore.findOne(PlanYearExpend.class, c -> e.getId().equals(c.getExpendPid())) == null;
    }

    @Override
    public List<PlanYearExpend> getPlanYearExpendListByGridParam(JqGridParam param) {
        return rows(e -> e.getExpendPid() == null && Objects.equals(param.getId(), e.getPlanYearId())
                && (param.getCid() == null || param.getCid().equals(e.getCid())) && !Objects.equals((byte) 3, e.getDataStatus()));
    }

    @Override
    public List<PlanYearExpend> getListByIds(String ids) {
        List<String> list = StrUtil.splitTrim(ids, ",");
        return rows(e -> list.contains(e.getId().toString()));
    }

    @Override
    public PlanYearExpend getById(Long id) {
        return MemoryStore.copyOf(PlanYearExpend.class, id);
    }

    @Override
    public PlanYearExpend add(PlanYearExpend expend, Long staffId, Long cid) {
        expend.setCid(cid);
        expend.setCreateBy(staffId);
        expend.setIsValid(true);
        return ObjectUtil.cloneByStream(MemoryStore.save(expend));
    }

    @Override
    public void update(PlanYearExpend expend, Long staffId) {
        expend.setUpdateBy(staffId);
        MemoryStore.update(expend);
    }

    @Override
    public PlanYearExpend getPlanWorkExpendById(Long id) {
        PlanYearExpend e = getById(id);
        return e == null ? null : named(e);
    }

    @Override
    public void addPlanYearExpendSubmit(PlanYearExpend expend, Long staffId, Long cid) {
        add(expend, staffId, cid);
    }

    @Override
    public void updatePlanYearExpendSubmit(PlanYearExpend expend, Long staffId) {
        update(expend, staffId);
    }

    @Override
    public void updatePlanYearExpendSummarySubmit(PlanYearExpend expend, Long staffId) {
        update(expend, staffId);
    }

    /** 删除：变更中（dataStatus 2）删除原有预算只标记为 3，其余直接删除 */
    @Override
    public void deletePlanYearExpendSubmit(Long id, Long planId, Byte type, Long staffId, Byte dataStatus) {
        PlanYearExpend e = MemoryStore.get(PlanYearExpend.class, id);
        if (e == null || !Objects.equals(planId, e.getPlanYearId())) {
            return;
        }
        if (Objects.equals((byte) 2, dataStatus) && !Objects.equals((byte) 2, e.getDataStatus())) {
            e.setDataStatus((byte) 3);
            e.setUpdateBy(staffId);
        } else {
            MemoryStore.delete(PlanYearExpend.class, id);
        }
    }

    @Override
    public PageInfo<PlanYearExpend> getChildrenxpendListDataGridParam(JqGridParam param) {
        return PlanYearServiceImpl.page(getChildrenPlanYearExpendByPid(param.getId()), param);
    }

    @Override
    public List<PlanYearExpend> getNeedDecomposeListByPlanYearId(Long planYearId) {
        return rows(e -> undecomposed(e, planYearId));
    }

    @Override
    public List<PlanYearExpend> getChangeNeedDecomposeListByPlanYearId(Long planYearId) {
        return rows(e -> undecomposed(e, planYearId) && Objects.equals((byte) 2, e.getDataStatus()));
    }

    /** 分解给负责人的子预算（带子计划），按子计划阶段过滤 */
    @Override
    public PageInfo<PlanYearExpend> needDecomposePlanExpendParentListDataPage(JqGridParam param, SearchParamVo search) {
        return PlanYearServiceImpl.page(rows(e -> e.getExpendPid() != null && Objects.equals(search.getCid(), e.getCid())).stream()
                .filter(e -> e.getSelfPlan() != null && PlanYearServiceImpl.stageIn(e.getSelfPlan(), search.getStage())).collect(Collectors.toList()), param);
    }

    @Override
    public PlanYearExpend getNeedDecomposePlanExpendById(Long id) {
        return getPlanWorkExpendById(id);
    }

    /** 保存子预算与其子计划（selfPlan.*） */
    @Override
    public void editNeedDecomposePlanExpendSubmit(PlanYearExpend expend, Long staffId) {
        PlanYear plan = expend.getSelfPlan();
        expend.setSelfPlan(null);
        update(expend, staffId);
        if (plan != null && plan.getId() != null) {
            plan.setUpdateBy(staffId);
            MemoryStore.update(plan);
        }
    }

    /** 删除分解出的子预算及其子计划 */
    @Override
    public void deleteDecomposePlanByDetailId(Long id, Long planId, Long staffId) {
        PlanYearExpend e = MemoryStore.get(PlanYearExpend.class, id);
        if (e != null && e.getExpendPid() != null) {
            MemoryStore.delete(PlanYearExpend.class, id);
            MemoryStore.delete(PlanYear.class, e.getPlanYearId());
        }
    }

    @Override
    public List<PlanYearExpend> getChildrenPlanYearExpendByPid(Long pid) {
        return rows(e -> pid != null && pid.equals(e.getExpendPid()));
    }

    /** 企业有效计划（可按年度）的顶层预算（变更中删除的除外），按用途合计预算与实际花费 */
    @Override
    public List<PlanExpendStaticVo> getStaticPlanExpend(SearchParamVo search) {
        Map<Byte, PlanExpendStaticVo> sums = new TreeMap<>();
        rows(e -> e.getExpendPid() == null && e.getExpendType() != null && Objects.equals(search.getCid(), e.getCid()) && !Objects.equals((byte) 3, e.getDataStatus())).stream()
                .filter(e -> e.getSelfPlan() != null && !Boolean.FALSE.equals(e.getSelfPlan().getIsValid())
                        && (StrUtil.isBlank(search.getScheduleYear()) || search.getScheduleYear().equals(e.getSelfPlan().getScheduleYear())))
                .forEach(e -> {
                    PlanExpendStaticVo vo = sums.computeIfAbsent(e.getExpendType(), t -> {
                        PlanExpendStaticVo v = new PlanExpendStaticVo();
                        v.setExpendType(t);
                        v.setTypeName(e.getTypeName());
                        v.setBudgetMoney(BigDecimal.ZERO);
                        v.setActualMoney(BigDecimal.ZERO);
                        return v;
                    });
                    vo.setBudgetMoney(vo.getBudgetMoney().add(ObjectUtil.defaultIfNull(e.getBudgetMoney(), BigDecimal.ZERO)));
                    vo.setActualMoney(vo.getActualMoney().add(ObjectUtil.defaultIfNull(e.getActualMoney(), BigDecimal.ZERO)));
                });
        return new java.util.ArrayList<>(sums.values());
    }

    @Override
    public PageInfo<PlanExpendStaticVo> statisticPlanExpendListData(JqGridParam param, SearchParamVo search) {
        search.setCid(ObjectUtil.defaultIfNull(search.getCid(), param.getCid()));
        return PlanYearServiceImpl.page(getStaticPlanExpend(search), param);
    }
}
