// Stand-in for the back-end IHcCheckPlanService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageParamVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountDailyPageVo;
import cn.belrilia.modules.health.vo.work.harmFactorTest.HcCheckPlanCountVo;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import java.util.*;
import java.util.function.Predicate;

/** 检测计划 */
@Primary
@DubboService
public class HcCheckPlanServiceImpl implements IHcCheckPlanService {

    private static final Integer CHECKED = 2;

    /** 期间内（检测日期）已完成的检测计划；harmNameOrSamplePoint 检索其采样点或危害因素 */
    @Override
    public PageInfo<HcCheckPlan> getHcCheckPlanCompletedByTimeRange(JqGridParam param, Date start, Date end, Long cid) {
        String kw = param.searchValue("harmNameOrSamplePoint");
        List<HcCheckPlan> rows = MemoryStore.list(HcCheckPlan.class, p -> Objects.equals(cid, p.getCid()) && CHECKED.equals(p.getStatus())
                && (start == null || p.getCheckDate() != null && !p.getCheckDate().before(start)) && (end == null || p.getCheckDate() != null && !p.getCheckDate().after(end))
                && (kw == null || MemoryStore.findOne(CheckResult.class, d -> p.getId().equals(d.getCheckPlanId()) && !Boolean.FALSE.equals(d.getIsValid())
                        && (String.valueOf(d.getCheckPoint()).contains(kw) || String.valueOf(d.getFactorName()).contains(kw))) != null))
                .stream().map(p -> MemoryStore.copyOf(HcCheckPlan.class, p.getId())).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 按所给条件（企业、状态、是否已告知等非空字段）的检测计划 */
    @Override
    public List<HcCheckPlan> exportgetHcCheckPlanResultInform(HcCheckPlan hc) {
        return MemoryStore.find(HcCheckPlan.class, hc).stream().map(p -> MemoryStore.copyOf(HcCheckPlan.class, p.getId())).collect(Collectors.toList());
    }

    /** 有第三方机构时：同上（第三方检测的计划也记在本企业下） */
    @Override
    public List<HcCheckPlan> exportgetThirdHcCheckPlanResultInform(HcCheckPlan hc) {
        return exportgetHcCheckPlanResultInform(hc);
    }

    /** 按非空字段相等，工作名称按包含 */
    static PageInfo<HcCheckPlan> page(JqGridParam p, HcCheckPlan q, Predicate<HcCheckPlan> extra) {
        HcCheckPlan eq = BeanUtil.copyProperties(q, HcCheckPlan.class, "checkWorkName");
        List<HcCheckPlan> rows = MemoryStore.find(HcCheckPlan.class, eq).stream().filter(extra).filter(h -> !Boolean.FALSE.equals(h.getIsValid()))
                .filter(h -> q.getCheckWorkName() == null || String.valueOf(h.getCheckWorkName()).contains(q.getCheckWorkName()))
                .sorted(Comparator.comparing(HcCheckPlan::getId).reversed()).collect(Collectors.toList());
        return MemoryStore.page(rows, p == null ? null : p.getPage(), p == null ? null : p.getRows());
    }

    @Override
    public HcCheckPlan addIsNotValidHcCheckPlan(Long cid, Long loginStaffId, Long orgId) {
        HcCheckPlan hc = new HcCheckPlan();
        hc.setCid(cid);
        hc.setOrgId(orgId);
        hc.setCreateBy(loginStaffId);
        hc.setIsValid(false);
        hc.setStatus(1);
        return MemoryStore.save(hc);
    }

    /** 提交新增：草稿转为有效（无 id 时新建） */
    @Override
    public HcCheckPlan addHcCheckPlanSubmit(HcCheckPlan hc, Long loginStaffId, Long cid, Long orgId) {
        hc.setCid(cid);
        hc.setOrgId(orgId);
        hc.setIsValid(true);
        if (hc.getStatus() == null) {
            hc.setStatus(1);
        }
        return MemoryStore.update(hc);
    }

    @Override
    public void editHcCheckPlanSubmitAdmin(HcCheckPlan hc, Long loginStaffId, Long cid) {
        hc.setCid(cid);
        MemoryStore.update(hc);
    }

    @Override
    public void editHcCheckPlanCheckingSubmit(HcCheckPlan hc, Long loginStaffId) {
        MemoryStore.update(hc);
    }

    @Override
    public HcCheckPlan getById(Long hcId) {
        return MemoryStore.copyOf(HcCheckPlan.class, hcId);
    }

    @Override
    public HcCheckPlan getHcCHeckPlanById(Long hcId) {
        return getById(hcId);
    }

    /** 整改复测：整改项（按批次由超标结果生成）所来自的检测 */
    @Override
    public List<HcCheckPlan> getHcCheckPlansByReformIdList(List<Long> reformIdList) {
        Set<String> batches = reformIdList.stream().map(this::getBatchByReformId).filter(Objects::nonNull).collect(Collectors.toSet());
        return MemoryStore.list(HcCheckPlan.class, h -> MemoryStore.findOne(CheckResult.class, r -> h.getId().equals(r.getCheckPlanId()) && batches.contains(r.getBatch())) != null);
    }

    /** 检测中/已完成（不含作废），按 status 等非空条件 */
    @Override
    public PageInfo<HcCheckPlan> getHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        return page(jparam, hc, h -> !Integer.valueOf(3).equals(h.getStatus()));
    }

    /** 第三方机构：本机构的检测 */
    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckPlanListBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        return getHcCheckPlanListBySearchParam(jparam, hc);
    }

    @Override
    public PageInfo<HcCheckPlan> getHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        return page(jparam, hc, h -> true);
    }

    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckPlanListInCludeNullifyBySearchParam(JqGridParam jparam, HcCheckPlan hc) {
        return page(jparam, hc, h -> true);
    }

    /** 已完成的检测；页面新增的检测只存开始日期与类别编码，检测时间、类别名称由其补上 */
    @Override
    public List<HcCheckPlan> exportHcCheckPlanCompeledData(HcCheckPlan hc, Boolean isThirdOrganization) {
        hc.setStatus(2);
        return page(null, hc, h -> true).getList().stream().map(h -> {
            HcCheckPlan c = MemoryStore.copyOf(HcCheckPlan.class, h.getId());
            HcCheckTypeEnum type = c.getCheckType() == null ? null : HcCheckTypeEnum.getThisEnumByValue(c.getCheckType().longValue());
            c.setCheckTime(c.getCheckTime() == null ? c.getCheckTimeBegin() : c.getCheckTime());
            c.setCheckTypeName(c.getCheckTypeName() == null && type != null ? type.getName() : c.getCheckTypeName());
            return c;
        }).collect(Collectors.toList());
    }

    /** 已完成且未关联完毕（relevanceStatus 不为 2）的检测 */
    @Override
    public PageInfo<HcCheckPlan> getHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc) {
        return page(jparam, hc, h -> Integer.valueOf(2).equals(h.getStatus()) && !Integer.valueOf(2).equals(h.getRelevanceStatus()));
    }

    @Override
    public PageInfo<HcCheckPlan> getThirdHcCheckNeedRelationDataPage(JqGridParam jparam, HcCheckPlan hc) {
        return getHcCheckNeedRelationDataPage(jparam, hc);
    }

    /** 终止检测：草稿/检测中的检测作废 */
    @Override
    public void stopHcCheckPlanCheckingByIds(Long[] ids, Long loginStaffId, Long cid) {
        for (Long id : ids) {
            HcCheckPlan hc = MemoryStore.get(HcCheckPlan.class, id);
            if (hc != null && Objects.equals(hc.getCid(), cid)) {
                hc.setStatus(3);
            }
        }
    }

    @Override
    public Boolean hcCheckPlanNullifyByHcId(Long hcId, Long loginStaffId) {
        HcCheckPlan hc = MemoryStore.get(HcCheckPlan.class, hcId);
        if (hc == null || Integer.valueOf(3).equals(hc.getStatus())) {
            return false;
        }
        hc.setStatus(3);
        return true;
    }

    /** 作废一条检测结果 */
    @Override
    public Boolean hcCheckPlanResultNullifyById(Long resutlId, Long loginStaffId) {
        CheckResult d = MemoryStore.findOne(CheckResult.class, r -> Objects.equals(r.getRowNum(), resutlId));
        if (d == null || Boolean.FALSE.equals(d.getIsValid())) {
            return false;
        }
        d.setIsValid(false);
        return true;
    }

    /** 某年某类检测：总数、已完成数与完成率 */
    @Override
    public HcCheckPlanCountVo getHcCheckPlanCompletedCountByYearAndType(Integer year, Long cid, Long checkType) {
        List<HcCheckPlan> rows = MemoryStore.list(HcCheckPlan.class, h -> Objects.equals(h.getCid(), cid) && !Boolean.FALSE.equals(h.getIsValid())
                && (checkType == null || h.getCheckType() != null && checkType.intValue() == h.getCheckType())
                && h.getCheckTimeBegin() != null && (year == null || DateUtil.year(h.getCheckTimeBegin()) == year));
        HcCheckPlanCountVo vo = new HcCheckPlanCountVo();
        vo.setYear(year);
        vo.setTotalCount(rows.size());
        vo.setCompletedCount((int) rows.stream().filter(h -> Integer.valueOf(2).equals(h.getStatus())).count());
        vo.setCheckRate(rows.isEmpty() ? "0%" : vo.getCompletedCount() * 100 / rows.size() + "%");
        return vo;
    }

    /** 各部门检测录入进度 */
    @Override
    public PageInfo<HcCheckPlanCountDailyPageVo> getHcCheckPlanCountDailyPage(JqGridParam jparam, HcCheckPlanCountDailyPageParamVo paramVo) {
        Map<Long, HcCheckPlanCountDailyPageVo> byOrg = new TreeMap<>();
        for (HcCheckPlan h : MemoryStore.list(HcCheckPlan.class, h -> Objects.equals(h.getCid(), paramVo.getCid()) && !Boolean.FALSE.equals(h.getIsValid())
                && h.getOrgId() != null && (paramVo.getCheckOrgId() == null || paramVo.getCheckOrgId().contains(h.getOrgId())))) {
            HcCheckPlanCountDailyPageVo vo = byOrg.computeIfAbsent(h.getOrgId(), k -> {
                HcCheckPlanCountDailyPageVo v = new HcCheckPlanCountDailyPageVo();
                v.setCheckOrgId(k);
                v.setTotalCount(0);
                v.setCompletedCount(0);
                v.setCheckingCount(0);
                return v;
            });
            vo.setTotalCount(vo.getTotalCount() + 1);
            vo.setCompletedCount(vo.getCompletedCount() + (Integer.valueOf(2).equals(h.getStatus()) ? 1 : 0));
            vo.setCheckingCount(vo.getCheckingCount() + (Integer.valueOf(1).equals(h.getStatus()) ? 1 : 0));
        }
        return MemoryStore.page(new ArrayList<>(byOrg.values()), jparam.getPage(), jparam.getRows());
    }

    @Override
    public List<HcCheckType> getHcCheckTypeListByCid(Long cid) {
        return MemoryStore.list(HcCheckType.class, t -> Objects.equals(t.getCid(), cid));
    }

    /** 新建关联记录 */
    @Override
    public HarmfactorHccheckplanunderway createHarmfactorHccheckplanunderway(Long hcId, Long staffId) {
        HarmfactorHccheckplanunderway u = new HarmfactorHccheckplanunderway();
        u.setHcId(hcId);
        HcCheckPlan hc = MemoryStore.get(HcCheckPlan.class, hcId);
        u.setCid(hc == null ? null : hc.getCid());
        u.setHcplanId(hcId);
        u.setCheckPlanName(hc == null ? null : hc.getCheckWorkName());
        u.setCreateBy(staffId);
        u.setIsFinish(false);
        return MemoryStore.save(u);
    }

    /** 保存作业与场所的关联；isFinish 时检测关联完毕 */
    @Override
    public void editHarmHccheckplanRelationSubmit(Long hccheckUnderwayId, Long hcplanId, String workrowDataJson, String areaRowDataJson,
                                                  Boolean isAdminModel, Boolean isFinish, Long staffId, Long cid) {
        HarmfactorHccheckplanunderway u = hccheckUnderwayId == null ? null : MemoryStore.get(HarmfactorHccheckplanunderway.class, hccheckUnderwayId);
        if (u == null) {
            u = createHarmfactorHccheckplanunderway(hcplanId, staffId);
        }
        u.setWorkRowDataJson(workrowDataJson);
        u.setAreaRowDataJson(areaRowDataJson);
        u.setIsFinish(Boolean.TRUE.equals(isFinish));
        HcCheckPlan hc = MemoryStore.get(HcCheckPlan.class, hcplanId);
        if (hc != null) {
            hc.setRelevanceStatus(Boolean.TRUE.equals(isFinish) ? 2 : 1);
        }
    }

    @Override
    public void deleteHarmHccheckplanRelationById(Long hccheckUnderwayId, Long staffId) {
        MemoryStore.delete(HarmfactorHccheckplanunderway.class, hccheckUnderwayId);
    }

    @Override
    public String getBatchByReformId(Long reformId) {
        ReformItemBasicHarmFactor r = MemoryStore.get(ReformItemBasicHarmFactor.class, reformId);
        return r == null ? null : r.getBatch();
    }

    /** 由超标结果生成的整改项：新增或修改 */
    @Override
    public ReformItemBasicHarmFactor saveReformItemBasicFromHarmFactor(ReformItemBasicHarmFactor entity, Long cid, Long loginStaffId, String batch) {
        entity.setCid(cid);
        entity.setBatch(batch);
        entity.setCreateBy(loginStaffId);
        if (entity.getIsFinish() == null) {
            entity.setIsFinish(false);
        }
        return MemoryStore.update(entity);
    }

    /** 删除整改项，并让同批次的超标结果可再次生成整改 */
    @Override
    public void deleteReformForHcCheckPlanByReformId(Long reformId, Long staffId) {
        String batch = getBatchByReformId(reformId);
        MemoryStore.delete(ReformItemBasicHarmFactor.class, reformId);
        MemoryStore.list(CheckResult.class, d -> batch != null && batch.equals(d.getBatch())).forEach(d -> d.setBatch(null));
    }
}
