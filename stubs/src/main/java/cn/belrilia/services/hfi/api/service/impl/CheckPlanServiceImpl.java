// Stand-in for the back-end ICheckPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.model.CheckPlanViewListModel;
import cn.belrilia.services.hfi.api.model.ComCheckQueryModel;
import cn.belrilia.services.hfi.api.model.belrilia.CheckPlanResultCountMdoel;
import cn.belrilia.services.hfi.api.pojo.vo.ComCheckPlanListVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountDailyPageVo;
import cn.belrilia.services.hfi.api.pojo.vo.HcCheckPlanCountVo;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;

/** 检测计划 */
@Primary
@DubboService
public class CheckPlanServiceImpl implements ICheckPlanService {

    /** 检测计划（不含已删除与未保存的草稿）：按企业、状态与检测开始日期范围；isPage 为 false 时不分页 */
    @Override
    public PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam gparam, CheckPlanListParam param, boolean isPage) {
        List<CheckPlanList> rows = plans(param.getCid(), c -> (param.getStatus() == null || param.getStatus().contains(c.getStatus()))
                        && matches(param, c)
                        && CheckStatisticServiceImpl.inRange(cn.hutool.core.date.DateUtil.date(c.getCheckDateBegin()), param.getCheckDateBegin(), param.getCheckDateEnd()))
                .stream().map(c -> {
                    CheckPlanList row = BeanUtil.copyProperties(c, CheckPlanList.class);
                    row.setWorkNo(workNo(c));
                    row.setOverStandard(row.getOverPoints() > 0);
                    return row;
                }).collect(Collectors.toList());
        // gparam is read only when isPage is true, so getCheckPlanList can pass null for it.
        return isPage ? MemoryStore.page(rows, gparam.getPage(), gparam.getRows()) : MemoryStore.page(rows, 1, 0);
    }

    /**
     * This overload keeps deleted plans and drafts that are not valid, unlike the two-argument
     * plans; it drops only plans of another cid or without a begin date.
     */
    private static java.util.stream.Stream<CheckPlan> plans(Long cid) {
        return MemoryStore.list(CheckPlan.class, c -> java.util.Objects.equals(c.getCid(), cid) && c.getCheckDateBegin() != null).stream();
    }

    /** 最近一次已完成（状态 2）的检测是否超标 */
    @Override
    public Boolean exitOverStandardLastly(Long cid) {
        return plans(cid).filter(c -> java.util.Objects.equals(c.getStatus(), 2)).max(java.util.Comparator.comparing(CheckPlan::getCheckDateBegin))
                .map(c -> Boolean.TRUE.equals(c.getOverStandard())).orElse(false);
    }

    /** 所给状态中最早一次检测的开始日期（yyyy-MM-dd），可排除一个计划；无则 null */
    @Override
    public String getEarlyCheckPlan(Long cid, List<Integer> statuses, Long excludeId) {
        return plans(cid).filter(c -> statuses.contains(c.getStatus()) && !java.util.Objects.equals(c.getId(), excludeId))
                .map(CheckPlan::getCheckDateBegin).min(java.util.Comparator.naturalOrder()).map(d -> d.toLocalDate().toString()).orElse(null);
    }

    /** 最近一次已完成的职业病危害因素检测 */
    @Override
    public CheckPlan getLatestOccHazardFac(Long cid) {
        return getLastCheckPlanByCid(cid, 2);
    }

    /** 最近一次检测计划，可按状态 */
    @Override
    public CheckPlan getLastCheckPlanByCid(Long cid, Integer status) {
        return plans(cid).filter(c -> status == null || status.equals(c.getStatus())).max(java.util.Comparator.comparing(CheckPlan::getCheckDateBegin))
                .map(c -> MemoryStore.copyOf(CheckPlan.class, c.getId())).orElse(null);
    }

    /** 检测编号：页面新增的检测只存 checkWorkNo */
    private static String workNo(CheckPlan c) {
        return c.getWorkNo() == null ? c.getCheckWorkNo() : c.getWorkNo();
    }

    /** 检测编号（包含）、检测机构、检测类型与检测结果（由结果行判定：1 符合 2 超标） */
    private static boolean matches(CheckPlanListParam p, CheckPlan c) {
        return (p.getWorkNo() == null || p.getWorkNo().isEmpty() || workNo(c) != null && workNo(c).contains(p.getWorkNo()))
                && (p.getThirdOrgId() == null || p.getThirdOrgId().equals(c.getThirdOrgId()))
                && (p.getCheckTypes() == null || p.getCheckTypes().contains(c.getCheckType() == null ? null : c.getCheckType().intValue()))
                && (p.getCheckResultType() == null || p.getCheckResultType() == 2 == c.getOverPoints() > 0);
    }

    @Override
    public CheckPlan getById(Long id) {
        return MemoryStore.copyOf(CheckPlan.class, id);
    }

    private static Date date(LocalDateTime t) {
        return t == null ? null : Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
    }

    /** 有效且未删除的检测（cid 为空不限） */
    private static List<CheckPlan> plans(Long cid, Predicate<CheckPlan> f) {
        // A null isValid or delFlag counts as valid and not deleted; only an explicit false or
        // true excludes a plan.
        return MemoryStore.list(CheckPlan.class, c -> !Boolean.FALSE.equals(c.getIsValid()) && !Boolean.TRUE.equals(c.getDelFlag())
                && (cid == null || cid.equals(c.getCid())) && f.test(c));
    }

    /** 本年检测数、已完成、已上报、已关联 */
    @Override
    public CheckPlanResultCountMdoel comCheckPlanCount(Integer year, Long cid) {
        List<CheckPlan> rows = plans(cid, c -> year == null || Objects.equals(year, CheckStatisticServiceImpl.planYear(c.getId())));
        CheckPlanResultCountMdoel m = new CheckPlanResultCountMdoel();
        m.setCheckCount(rows.size());
        m.setCompleteCount((int) rows.stream().filter(c -> Integer.valueOf(2).equals(c.getEditStatus())).count());
        m.setReportCount((int) rows.stream().filter(c -> Integer.valueOf(2).equals(c.getReportStatus())).count());
        m.setRelevanceCount((int) rows.stream().filter(c -> Integer.valueOf(2).equals(c.getRelevanceStatus())).count());
        return m;
    }

    /** 检测列表：按编辑、上报、关联状态，检测类别，检测与上报日期范围；负责人为建立检测的员工，检测类型 1-4 同旧模型、5 为整改复测 */
    @Override
    public PageInfo<ComCheckPlanListVo> comQueryList(ComCheckQueryModel q, JqGridParam param) {
        List<ComCheckPlanListVo> rows = plans(q.getCid(), c -> (q.getEditStatus() == null || q.getEditStatus().equals(c.getEditStatus()))
                && (q.getReportStatus() == null || q.getReportStatus().equals(c.getReportStatus()))
                && (q.getRelevanceStatus() == null || q.getRelevanceStatus().equals(c.getRelevanceStatus() == null ? 0 : c.getRelevanceStatus()))
                && (q.getCheckTypes() == null || q.getCheckTypes().contains(c.getCheckType()))
                && (q.getCheckWorkName() == null || c.getCheckWorkName() != null && c.getCheckWorkName().contains(q.getCheckWorkName()))
                && CheckStatisticServiceImpl.inRange(cn.hutool.core.date.DateUtil.date(c.getCheckDateBegin()), date(q.getCheckStartDate()), date(q.getCheckEndDate()))
                && (q.getReportStartDate() == null && q.getReportEndDate() == null || CheckStatisticServiceImpl.inRange(date(c.getReportDate()), date(q.getReportStartDate()), date(q.getReportEndDate()))))
                .stream().sorted(Comparator.comparing(CheckPlan::getId).reversed()).map(c -> {
                    ComCheckPlanListVo vo = BeanUtil.copyProperties(c, ComCheckPlanListVo.class);
                    vo.setCheckDateStr(c.getCheckDateBegin() == null ? "" : c.getCheckDateBegin().toLocalDate().toString());
                    vo.setManagerName(CheckStore.staffName(c.getCreateBy()));
                    HcCheckTypeEnum type = c.getCheckType() == null ? null : HcCheckTypeEnum.getThisEnumByValue(c.getCheckType());
                    // When the enum lookup gives null, type 5 is labelled 整改复测 and any other value
                    // leaves the label null.
                    vo.setCheckTypeStr(type != null ? type.getName() : Long.valueOf(5).equals(c.getCheckType()) ? "整改复测" : null);
                    vo.setReportDateStr(c.getReportDate() == null ? "" : c.getReportDate().toLocalDate().toString());
                    vo.setUpdateDateStr(c.getUpdateDate() == null ? "" : c.getUpdateDate().toLocalDate().toString());
                    return vo;
                }).collect(Collectors.toList());
        return MemoryStore.page(rows, param == null ? null : param.getPage(), param == null ? null : param.getRows());
    }

    @Override
    public CheckPlan getByWorkNo(String checkWorkNo) {
        CheckPlan c = MemoryStore.findOne(CheckPlan.class, p -> checkWorkNo != null && checkWorkNo.equals(p.getCheckWorkNo()) && !Boolean.TRUE.equals(p.getDelFlag()));
        return c == null ? null : MemoryStore.copyOf(CheckPlan.class, c.getId());
    }

    /** 检测列表（不分页，每条带超标点数），按检测类别过滤 */
    @Override
    public List<CheckPlanList> getCheckPlanList(CheckPlanListParam param) {
        return getCheckPlanPage(null, param, false).getList().stream().filter(c -> param.getCheckTypes() == null
                || param.getCheckTypes().contains(MemoryStore.get(CheckPlan.class, c.getId()).getCheckType() == null ? null : MemoryStore.get(CheckPlan.class, c.getId()).getCheckType().intValue()))
                .collect(Collectors.toList());
    }

    /** 最早的检测年份 */
    @Override
    public Integer getEarliestCheckYear(Long cid, List<String> checkTypes) {
        return plans(cid, c -> c.getCheckDateBegin() != null).stream().map(c -> c.getCheckDateBegin().getYear()).min(Integer::compare).orElse(null);
    }

    @Override
    public CheckPlanViewListModel getHcCheckPlanCheckingById(Long hcId) {
        CheckPlanViewListModel m = new CheckPlanViewListModel();
        m.setCheckPlan(getById(hcId));
        m.setResults(MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCheckPlanId(), hcId)));
        return m;
    }

    /** 某年某类检测：总数、已完成数与完成率 */
    @Override
    public HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long cid, Long checkType) {
        List<CheckPlan> rows = plans(cid, c -> (checkType == null || checkType.equals(c.getCheckType())) && (year == null || Objects.equals(year, CheckStatisticServiceImpl.planYear(c.getId()))));
        HcCheckPlanCountVo vo = new HcCheckPlanCountVo();
        vo.setYear(year);
        vo.setTotalCount(rows.size());
        vo.setCompletedCount((int) rows.stream().filter(c -> Integer.valueOf(2).equals(c.getEditStatus())).count());
        // The percent is integer and truncated: 2 completed of 3 gives 200 / 3 = 66%, and an empty
        // list gives 0% without dividing.
        vo.setCheckRate(rows.isEmpty() ? "0%" : vo.getCompletedCount() * 100 / rows.size() + "%");
        return vo;
    }

    /** 各部门检测录入进度（部门为检测所属部门 deptId） */
    @Override
    public PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jparam, HcCheckPlanCountDailyPageParamVo p) {
        Map<Long, HcCheckPlanCountDailyPageVo> byOrg = new TreeMap<>();
        // Groups are keyed by deptId in a TreeMap, so pages list departments in ascending deptId.
        // Each plan adds one to total, and one to either completed or checking.
        for (CheckPlan c : plans(p.getCid(), c -> c.getDeptId() != null && (p.getCheckOrgId() == null || p.getCheckOrgId().contains(c.getDeptId())))) {
            HcCheckPlanCountDailyPageVo vo = byOrg.computeIfAbsent(c.getDeptId(), k -> {
                HcCheckPlanCountDailyPageVo v = new HcCheckPlanCountDailyPageVo();
                v.setCheckOrgId(k);
                v.setTotalCount(0);
                v.setCompletedCount(0);
                v.setCheckingCount(0);
                return v;
            });
            boolean done = Integer.valueOf(2).equals(c.getEditStatus());
            vo.setTotalCount(vo.getTotalCount() + 1);
            vo.setCompletedCount(vo.getCompletedCount() + (done ? 1 : 0));
            vo.setCheckingCount(vo.getCheckingCount() + (done ? 0 : 1));
        }
        return MemoryStore.page(new ArrayList<>(byOrg.values()), jparam.getPage(), jparam.getRows());
    }

    /** 新建无效草稿（录入中、未上报） */
    @Override
    public CheckPlan getNotValidHcCheckThirdOrgPlan(Long cid, Long loginStaffId, Integer editStatus, Integer reportStatus) {
        CheckPlan c = new CheckPlan();
        c.setCid(cid);
        c.setCreateBy(loginStaffId);
        c.setEditStatus(editStatus);
        c.setReportStatus(reportStatus);
        c.setRelevanceStatus(0);
        c.setIsValid(false);
        return MemoryStore.copyOf(CheckPlan.class, MemoryStore.save(c).getId());
    }

    @Override
    public void logicDel(Long id) {
        CheckPlan c = MemoryStore.get(CheckPlan.class, id);
        if (c != null) {
            c.setDelFlag(true);
        }
    }

    /** 撤回上报 */
    @Override
    public void removeCheckReport(Long id) {
        CheckPlan c = MemoryStore.get(CheckPlan.class, id);
        if (c != null) {
            c.setReportStatus(1);
            c.setReportDate(null);
        }
    }

    /** 保存；录入完成（editStatus 2）即检测已完成（status 2） */
    @Override
    public void saveOrUpdate(CheckPlan hc) {
        // A null delFlag is stored as false, and editStatus 2 forces status 2; any other
        // editStatus keeps the status as given.
        hc.setDelFlag(hc.getDelFlag() == null ? Boolean.FALSE : hc.getDelFlag());
        hc.setStatus(Integer.valueOf(2).equals(hc.getEditStatus()) ? Integer.valueOf(2) : hc.getStatus());
        MemoryStore.update(hc);
    }

    @Override
    public void updateById(CheckPlan old) {
        MemoryStore.update(old);
    }

    @Override
    public void updateRelevanceStatus(Long id, Integer status) {
        CheckPlan c = MemoryStore.get(CheckPlan.class, id);
        if (c != null) {
            c.setRelevanceStatus(status);
        }
    }

    @Override
    public List<CheckPlan> getByIds(List<Long> ids) {
        return ids.stream().map(this::getById).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /** 企业检测时间在区间内的最近一次检测计划 id，无则 null */
    @Override
    public Long getCheckPlanIdBySearch(CheckPlanListParam param) {
        java.util.function.Function<java.util.Date, java.time.LocalDateTime> ldt = d -> d == null ? null : cn.hutool.core.date.DateUtil.toLocalDateTime(d);
        java.time.LocalDateTime begin = ldt.apply(param.getCheckDateBegin()), end = ldt.apply(param.getCheckDateEnd());
        // Both bounds are inclusive and a null bound is open. Unlike the list queries, this lookup
        // does not skip deleted plans or plans that are not valid.
        return MemoryStore.list(CheckPlan.class, p -> java.util.Objects.equals(p.getCid(), param.getCid()) && p.getCheckDateBegin() != null
                && (begin == null || !p.getCheckDateBegin().isBefore(begin)) && (end == null || !p.getCheckDateBegin().isAfter(end)))
                .stream().max(java.util.Comparator.comparing(CheckPlan::getCheckDateBegin)).map(CheckPlan::getId).orElse(null);
    }
}
