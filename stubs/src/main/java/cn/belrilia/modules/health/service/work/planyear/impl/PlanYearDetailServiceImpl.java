// Stand-in for the back-end IPlanYearDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.vo.work.yearplan.NeedDecomposeWorkPlan;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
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

    private static boolean valid(PlanYearDetail d) {
        return !Boolean.FALSE.equals(d.getIsValid());
    }

    /** 计划下的有效顶层明细（withRemoved：含变更中删除的） */
    private static List<PlanYearDetail> ofPlan(JqGridParam param, boolean withRemoved) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> valid(d) && d.getDetailPid() == null && Objects.equals(param.getId(), d.getPlanYearId())
                && (param.getCid() == null || param.getCid().equals(d.getCid())) && (withRemoved || !Objects.equals((byte) 3, d.getDataStatus()))));
    }

    /** 副本带所属计划（selfPlan）、负责人姓名与实施日期文本 */
    private static PlanYearDetail withPlan(PlanYearDetail d) {
        d.setSelfPlan(MemoryStore.copyOf(PlanYear.class, d.getPlanYearId()));
        d.setManagerName(PlanYearServiceImpl.staffName(d.getManagerId()));
        if (d.getPlanImplDate() != null) {
            d.setPlanImplDateStr(DateUtil.formatDate(d.getPlanImplDate()) + "至" + DateUtil.formatDate(ObjectUtil.defaultIfNull(d.getPlanImplDateEnd(), d.getPlanImplDate())));
        }
        if (d.getImplStartDate() != null) {
            d.setImplateDateStr(DateUtil.formatDate(d.getImplStartDate()) + "至" + DateUtil.formatDate(ObjectUtil.defaultIfNull(d.getImplEndDate(), d.getImplStartDate())));
        }
        return d;
    }

    /** 有效计划下、符合条件的明细（带 selfPlan），按 id 顺序 */
    private static List<PlanYearDetail> withPlans(Long cid, Predicate<PlanYearDetail> filter, Predicate<PlanYear> planFilter) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> valid(d) && Objects.equals(cid, d.getCid()) && filter.test(d))).stream().map(PlanYearDetailServiceImpl::withPlan)
                .filter(d -> d.getSelfPlan() != null && !Boolean.FALSE.equals(d.getSelfPlan().getIsValid()) && planFilter.test(d.getSelfPlan())).collect(Collectors.toList());
    }

    private static Predicate<PlanYear> planOf(SearchParamVo vo) {
        return p -> PlanYearServiceImpl.stageIn(p, vo.getStage()) && (vo.getPlanType() == null || vo.getPlanType().equals(ObjectUtil.defaultIfNull(p.getWorkPlanType(), (byte) 1)))
                && (StrUtil.isBlank(vo.getScheduleYear()) || vo.getScheduleYear().equals(p.getScheduleYear()));
    }

    private static boolean undecomposed(PlanYearDetail d, Long planYearId) {
        return valid(d) && d.getDetailPid() == null && Objects.equals(planYearId, d.getPlanYearId()) && Objects.equals((byte) 2, d.getDecomposeStatus())
                && !Objects.equals((byte) 3, d.getDataStatus()) && MemoryStore.findOne(PlanYearDetail.class, c -> d.getId().equals(c.getDetailPid())) == null;
    }

    private static void parseDates(PlanYearDetail d) {
        Date[] plan = PlanYearServiceImpl.range(d.getPlanImplDateStr());
        if (plan != null) {
            d.setPlanImplDate(plan[0]);
            d.setPlanImplDateEnd(plan[1]);
        }
        Date[] impl = PlanYearServiceImpl.range(d.getImplDateStr());
        if (impl != null) {
            d.setImplStartDate(impl[0]);
            d.setImplEndDate(impl[1]);
        }
    }

    @Override
    public List<PlanYearDetail> getPlanYearDetailListByGridParam(JqGridParam param) {
        return ofPlan(param, false);
    }

    @Override
    public List<PlanYearDetail> getPlanYearDetailListChangeByGridParam(JqGridParam param) {
        return ofPlan(param, true);
    }

    @Override
    public PlanYearDetail getPlanYearDetailById(Long id) {
        PlanYearDetail d = MemoryStore.copyOf(PlanYearDetail.class, id);
        return d == null ? null : withPlan(d);
    }

    @Override
    public PlanYearDetail getById(Long id) {
        return MemoryStore.copyOf(PlanYearDetail.class, id);
    }

    @Override
    public List<PlanYearDetail> getListByIds(String ids) {
        return copies(StrUtil.splitTrim(ids, ",").stream().map(id -> MemoryStore.get(PlanYearDetail.class, id)).filter(d -> d != null && valid(d)).collect(Collectors.toList()));
    }

    /** 新增明细：未实施、有效 */
    @Override
    public PlanYearDetail add(PlanYearDetail detail, Long staffId, Long cid) {
        detail.setCid(cid);
        detail.setCreateBy(staffId);
        detail.setIsValid(true);
        detail.setImplResult(ObjectUtil.defaultIfNull(detail.getImplResult(), (byte) 0));
        parseDates(detail);
        return ObjectUtil.cloneByStream(MemoryStore.save(detail));
    }

    @Override
    public void update(PlanYearDetail detail, Long staffId) {
        detail.setUpdateBy(staffId);
        parseDates(detail);
        MemoryStore.update(detail);
    }

    @Override
    public void addPlanWorkDetailSubmit(PlanYearDetail detail, Long staffId, Long cid) {
        add(detail, staffId, cid);
    }

    @Override
    public void updatePlanWorkDetailSubmit(PlanYearDetail detail, Long staffId) {
        update(detail, staffId);
    }

    /** 删除：变更中（dataStatus 2）删除原有明细只标记为 3，其余直接删除 */
    @Override
    public void deletePlanWorkDetailSubmit(Long id, Long planId, Byte type, Long staffId, Byte dataStatus) {
        PlanYearDetail d = MemoryStore.get(PlanYearDetail.class, id);
        if (d == null || !Objects.equals(planId, d.getPlanYearId())) {
            return;
        }
        if (Objects.equals((byte) 2, dataStatus) && !Objects.equals((byte) 2, d.getDataStatus())) {
            d.setDataStatus((byte) 3);
            d.setUpdateBy(staffId);
        } else {
            MemoryStore.delete(PlanYearDetail.class, id);
        }
    }

    @Override
    public void editPlanWorkDetailSummarySubmit(PlanYearDetail detail, Long staffId) {
        update(detail, staffId);
    }

    @Override
    public List<PlanYearDetail> getNeedDecomposeListByPlanYearId(Long planYearId) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> undecomposed(d, planYearId)));
    }

    @Override
    public List<PlanYearDetail> getChangeNeedDecomposeListByPlanYearId(Long planYearId) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> undecomposed(d, planYearId) && Objects.equals((byte) 2, d.getDataStatus())));
    }

    /** 分解给执行人的子明细（带子计划与父明细），按子计划阶段、类型过滤 */
    @Override
    public PageInfo<PlanYearDetail> needDecomposePlanWorkParentListDataPage(JqGridParam param, SearchParamVo search) {
        List<PlanYearDetail> rows = withPlans(search.getCid(), d -> d.getDetailPid() != null, planOf(search));
        rows.forEach(d -> d.setParentPlanDetail(MemoryStore.copyOf(PlanYearDetail.class, d.getDetailPid())));
        return PlanYearServiceImpl.page(rows, param);
    }

    @Override
    public PageInfo<NeedDecomposeWorkPlan> needDecomposePlanWorkParentListDataV2102Page(JqGridParam param, SearchParamVo search) {
        return PlanYearServiceImpl.page(needDecomposePlanWorkParentListDataPage(new JqGridParam(), search).getList().stream().map(d -> {
            NeedDecomposeWorkPlan w = new NeedDecomposeWorkPlan();
            w.setId(d.getId());
            w.setPlanId(d.getPlanYearId());
            w.setStage(d.getSelfPlan().getStage());
            w.setPlanWorkName(d.getPlanWorkName());
            w.setParentPlanWorkName(d.getParentPlanDetail() == null ? null : d.getParentPlanDetail().getPlanWorkName());
            w.setManagerId(d.getManagerId());
            w.setManagerName(d.getManagerName());
            w.setPlanImplDateStr(d.getPlanImplDateStr());
            return w;
        }).collect(Collectors.toList()), param);
    }

    @Override
    public PlanYearDetail getNeedDecomposePlanWorkById(Long id) {
        PlanYearDetail d = getPlanYearDetailById(id);
        if (d != null) {
            d.setParentPlanDetail(MemoryStore.copyOf(PlanYearDetail.class, d.getDetailPid()));
        }
        return d;
    }

    /** 保存子明细与其子计划（selfPlan.*） */
    @Override
    public void editNeedDecomposePlanWorkSubmit(PlanYearDetail detail, Long staffId) {
        PlanYear plan = detail.getSelfPlan();
        detail.setSelfPlan(null);
        update(detail, staffId);
        if (plan != null && plan.getId() != null) {
            plan.setUpdateBy(staffId);
            MemoryStore.update(plan);
        }
    }

    /** 删除分解出的子明细及其子计划 */
    @Override
    public void deleteDecomposePlanByDetailId(Long id, Long planId, Long staffId) {
        PlanYearDetail d = MemoryStore.get(PlanYearDetail.class, id);
        if (d != null && d.getDetailPid() != null) {
            MemoryStore.delete(PlanYearDetail.class, id);
            MemoryStore.delete(PlanYear.class, d.getPlanYearId());
        }
    }

    private static int count(Long cid, Byte stage) {
        return withPlans(cid, d -> d.getDetailPid() == null, p -> PlanYearServiceImpl.stageIn(p, stage)).size();
    }

    @Override
    public Integer getPlanCountByCid(Long cid) {
        return count(cid, null);
    }

    @Override
    public Integer getPlanCompletedStageCountByCid(Long cid) {
        return count(cid, (byte) 4);
    }

    @Override
    public Integer getPlanSummaryCompletedStageCountByCid(Long cid) {
        return count(cid, (byte) 3);
    }

    @Override
    public PageInfo<PlanYearDetail> statisticPlanDetailListData(JqGridParam param, SearchParamVo search) {
        return PlanYearServiceImpl.page(withPlans(search.getCid(), d -> d.getDetailPid() == null, planOf(search)), param);
    }

    @Override
    public PageInfo<PlanYearDetail> getDailyPlanListByParam(JqGridParam param, SearchParamVo search) {
        return statisticPlanDetailListData(param, search);
    }

    @Override
    public PageInfo<PlanYearDetail> getDailySummaryListByParam(JqGridParam param, SearchParamVo search) {
        return statisticPlanDetailListData(param, search);
    }

    @Override
    public PageInfo<PlanYearDetail> getChildrenPlanYearDetailsByPid(JqGridParam param, Long pid) {
        return PlanYearServiceImpl.page(getChildrenPlanYearDetailsByPid(pid), param);
    }

    /** 子明细（带子计划、实施日期文本；未总结的无实施日期） */
    @Override
    public List<PlanYearDetail> getChildrenPlanYearDetailsByPid(Long pid) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> valid(d) && pid != null && pid.equals(d.getDetailPid()))).stream()
                .map(PlanYearDetailServiceImpl::withPlan).collect(Collectors.toList());
    }

    @Override
    public List<PlanYearDetail> getListByPlanYearId(Long planYearId) {
        return copies(MemoryStore.list(PlanYearDetail.class, d -> valid(d) && Objects.equals(planYearId, d.getPlanYearId())));
    }
}
