// Stand-in for the back-end IPlanYearService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.planyear.PlanWorkExecutorOrgRecord;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 年度计划与日常计划；分解出的子计划 parentId 指向来源明细/预算 */
@Primary
@DubboService
public class PlanYearServiceImpl implements IPlanYearService {

    /** 企业的有效年度计划（非分解、非日常），按 id 倒序的副本 */
    static List<PlanYear> yearly(Long cid, String key, Predicate<PlanYear> filter) {
        return MemoryStore.list(PlanYear.class, p -> Objects.equals(cid, p.getCid()) && !Boolean.FALSE.equals(p.getIsValid())
                        && p.getParentId() == null && !Objects.equals((byte) 2, p.getWorkPlanType())
                        && (StrUtil.isBlank(key) || StrUtil.contains(p.getPlanName(), key)) && filter.test(p)).stream()
                .sorted(Comparator.comparing(PlanYear::getId).reversed()).map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    static <T> PageInfo<T> page(List<T> rows, JqGridParam param) {
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    static boolean stageIn(PlanYear p, Byte stage) {
        return stage == null || (stage == 4 ? p != null && p.getStage() != null && p.getStage() >= 2 : p != null && stage.equals(p.getStage()));
    }

    /** 替换计划某类附件（fileIds 为空时不变） */
    static void saveFiles(Long planYearId, Long[] fileIds, Byte type) {
        if (fileIds == null) {
            return;
        }
        MemoryStore.list(PlanYearUploadFile.class, f -> planYearId.equals(f.getPlanYearId()) && type.equals(f.getType()))
                .forEach(f -> MemoryStore.delete(PlanYearUploadFile.class, f.getId()));
        for (Long fileId : fileIds) {
            PlanYearUploadFile f = new PlanYearUploadFile();
            f.setPlanYearId(planYearId);
            f.setFileId(fileId);
            f.setType(type);
            MemoryStore.save(f);
        }
    }

    /** “yyyy-MM-dd至yyyy-MM-dd”或单日 → [起, 止] */
    static Date[] range(String text) {
        if (StrUtil.isBlank(text)) {
            return null;
        }
        List<String> parts = StrUtil.split(text, "至");
        return new Date[] {DateUtil.parseDate(parts.get(0).trim()), DateUtil.parseDate(parts.get(parts.size() - 1).trim())};
    }

    static String staffName(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        return s == null ? null : s.getStaffName();
    }

    /** 替换明细的执行人记录（executorIds 为空时不变） */
    static void saveExecutors(Long planId, PlanYearDetail d) {
        if (d.getExecutorIds() == null) {
            return;
        }
        MemoryStore.list(PlanWorkExecutorOrgRecord.class, r -> d.getId().equals(r.getPlanDetailOrExpendId()) && r.getType() == 1)
                .forEach(r -> MemoryStore.delete(PlanWorkExecutorOrgRecord.class, r.getId()));
        for (String id : StrUtil.splitTrim(d.getExecutorIds(), ",")) {
            PlanWorkExecutorOrgRecord r = new PlanWorkExecutorOrgRecord();
            r.setPlanId(planId);
            r.setPlanDetailOrExpendId(d.getId());
            r.setType((byte) 1);
            r.setExecutorId(Long.valueOf(id));
            r.setExecutorName(staffName(r.getExecutorId()));
            MemoryStore.save(r);
        }
    }

    @Override
    public PageInfo<PlanYear> getPlanYearListByGridParam(JqGridParam param) {
        return page(yearly(param.getCid(), param.getSearchKey(), p -> p.getStage() == null || p.getStage() < 3), param);
    }

    @Override
    public PageInfo<PlanYear> getPlanCompleteListByCid(JqGridParam param) {
        return page(yearly(param.getCid(), param.getSearchKey(), p -> stageIn(p, (byte) 4)), param);
    }

    @Override
    public PageInfo<PlanYear> getSummaryCompleteListByCid(JqGridParam param) {
        return page(yearly(param.getCid(), param.getSearchKey(), p -> stageIn(p, (byte) 3)), param);
    }

    @Override
    public PlanYear getById(Long id) {
        return MemoryStore.copyOf(PlanYear.class, id);
    }

    /** 保存计划与附件，并把表单暂存的明细、预算挂到计划下 */
    @Override
    public String addPlanYear(Long cid, Long staffId, PlanYear planYear, Long[] fileIds, String details, String expends) {
        planYear.setCid(cid);
        planYear.setCreateBy(staffId);
        planYear.setIsValid(true);
        planYear.setWorkPlanType(ObjectUtil.defaultIfNull(planYear.getWorkPlanType(), (byte) 1));
        Long id = MemoryStore.save(planYear).getId();
        saveFiles(id, fileIds, (byte) 1);
        if (StrUtil.isNotBlank(details)) {
            JSON.parseArray(StringEscapeUtils.unescapeHtml(details), JSONObject.class).stream().map(o -> MemoryStore.get(PlanYearDetail.class, o.getLong("id")))
                    .filter(Objects::nonNull).forEach(d -> d.setPlanYearId(id));
        }
        if (StrUtil.isNotBlank(expends)) {
            JSON.parseArray(StringEscapeUtils.unescapeHtml(expends), JSONObject.class).stream().map(o -> MemoryStore.get(PlanYearExpend.class, o.getLong("id")))
                    .filter(Objects::nonNull).forEach(e -> e.setPlanYearId(id));
        }
        return id.toString();
    }

    @Override
    public String updatePlanYear(Long cid, Long staffId, PlanYear planYear, Long[] fileIds, Byte fileType) {
        planYear.setUpdateBy(staffId);
        MemoryStore.update(planYear);
        saveFiles(planYear.getId(), fileIds, fileType);
        return planYear.getId().toString();
    }

    @Override
    public void update(PlanYear planYear, Long staffId) {
        planYear.setUpdateBy(staffId);
        MemoryStore.update(planYear);
    }

    @Override
    public List<PlanYear> exportPlanCompleteList(Long cid) {
        return yearly(cid, null, p -> stageIn(p, (byte) 4));
    }

    @Override
    public List<PlanYear> exportSummaryCompleteList(Long cid) {
        return yearly(cid, null, p -> stageIn(p, (byte) 3));
    }

    /** 预建一条无效的草稿计划（填写后提交时置为有效） */
    @Override
    public PlanYear addIsNotValidPlanYear(Long cid, Long staffId, Long orgId) {
        PlanYear p = new PlanYear();
        p.setCid(cid);
        p.setCreateBy(staffId);
        p.setOrgId(orgId == null ? null : orgId.toString());
        p.setIsValid(false);
        p.setStage((byte) 1);
        p.setWorkPlanType((byte) 1);
        return ObjectUtil.cloneByStream(MemoryStore.save(p));
    }

    @Override
    public PlanYear getPlanYearById(Long id) {
        PlanYear p = getById(id);
        if (p != null) {
            p.setStaffName(staffName(p.getCreateBy()));
        }
        return p;
    }

    /** 本企业的计划才更新，返回更新行数 */
    @Override
    public int updatePlanYearSubmitById(PlanYear planYear, Long cid, Long staffId) {
        PlanYear old = MemoryStore.get(PlanYear.class, planYear.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            return 0;
        }
        update(planYear, staffId);
        return 1;
    }

    /** 删除计划及其明细、预算 */
    @Override
    public void deleteEveryYearPlanSubmitById(Long id, Long staffId) {
        MemoryStore.delete(PlanYear.class, id);
        MemoryStore.list(PlanYearDetail.class, d -> Objects.equals(id, d.getPlanYearId())).forEach(d -> MemoryStore.delete(PlanYearDetail.class, d.getId()));
        MemoryStore.list(PlanYearExpend.class, e -> Objects.equals(id, e.getPlanYearId())).forEach(e -> MemoryStore.delete(PlanYearExpend.class, e.getId()));
    }

    /** 分解：明细（parentType 1）按执行人（无则负责人）、预算（2）按负责人各生成一条子计划及其子明细/子预算 */
    @Override
    public void createDecomposePlanYearByParentIdAndType(Long planYearId, Long parentId, Byte planType, Byte parentType, Long cid, Long staffId) {
        PlanYearDetail d = parentType == 1 ? MemoryStore.get(PlanYearDetail.class, parentId) : null;
        PlanYearExpend e = parentType == 2 ? MemoryStore.get(PlanYearExpend.class, parentId) : null;
        if (d == null && e == null) {
            return;
        }
        List<String> owners = d != null && StrUtil.isNotBlank(d.getExecutorIds()) ? StrUtil.splitTrim(d.getExecutorIds(), ",")
                : List.of(String.valueOf(d != null ? d.getManagerId() : e.getManagerId()));
        for (String owner : owners) {
            PlanYear p = new PlanYear();
            p.setCid(cid);
            p.setCreateBy(staffId);
            p.setIsValid(true);
            p.setStage((byte) 1);
            p.setWorkPlanType(planType);
            p.setParentType(parentType);
            p.setParentId(parentId);
            p.setPlanName(d != null ? d.getPlanWorkName() : e.getContent());
            Long pid = MemoryStore.save(p).getId();
            Long managerId = "null".equals(owner) ? null : Long.valueOf(owner);
            if (d != null) {
                PlanYearDetail c = new PlanYearDetail();
                cn.hutool.core.bean.BeanUtil.copyProperties(d, c, "id", "executorIds", "decomposeStatus", "bussnissId", "createDate", "updateDate");
                c.setPlanYearId(pid);
                c.setDetailPid(d.getId());
                c.setManagerId(managerId);
                c.setImplResult((byte) 0);
                MemoryStore.save(c);
            } else {
                PlanYearExpend c = new PlanYearExpend();
                cn.hutool.core.bean.BeanUtil.copyProperties(e, c, "id", "decomposeStatus", "actualMoney", "createDate", "updateDate");
                c.setPlanYearId(pid);
                c.setExpendPid(e.getId());
                c.setManagerId(managerId);
                MemoryStore.save(c);
            }
        }
    }

    @Override
    public PageInfo<PlanYear> getPlanYearPlanCompletedListByGridParam(JqGridParam param) {
        return getPlanCompleteListByCid(param);
    }

    /** 日常计划：计划与其唯一一条明细、执行人、附件 */
    @Override
    public PlanYear addPlanDaily(Long cid, Long staffId, PlanYear plan, Long[] fileIds) {
        PlanYearDetail d = ObjectUtil.defaultIfNull(plan.getDetail(), new PlanYearDetail());
        range(d.getPlanImplDateStr()); // 日期有误时不保存
        plan.setDetail(null);
        plan.setCid(cid);
        plan.setCreateBy(staffId);
        plan.setIsValid(true);
        plan.setStage(ObjectUtil.defaultIfNull(plan.getStage(), (byte) 1));
        MemoryStore.save(plan);
        d.setPlanYearId(plan.getId());
        d.setCid(cid);
        d.setCreateBy(staffId);
        d.setIsValid(true);
        d.setImplResult((byte) 0);
        d.setDecomposeStatus(ObjectUtil.defaultIfNull(d.getDecomposeStatus(), (byte) 1));
        saveDetail(plan, d, fileIds, (byte) 1);
        return plan(plan.getId());
    }

    private static void saveDetail(PlanYear plan, PlanYearDetail d, Long[] fileIds, Byte fileType) {
        saveFiles(plan.getId(), fileIds, fileType);
        if (d == null) {
            return;
        }
        d.setPlanYearId(plan.getId());
        Date[] dates = range(d.getPlanImplDateStr());
        if (dates != null) {
            d.setPlanImplDate(dates[0]);
            d.setPlanImplDateEnd(dates[1]);
        }
        MemoryStore.update(d);
        saveExecutors(plan.getId(), d);
    }

    /** 计划副本带其明细 */
    private static PlanYear plan(Long id) {
        PlanYear p = MemoryStore.copyOf(PlanYear.class, id);
        p.setDetail(MemoryStore.list(PlanYearDetail.class, x -> id.equals(x.getPlanYearId())).stream().findFirst().map(ObjectUtil::cloneByStream).orElse(null));
        return p;
    }

    private static PlanYear updateDaily(Long staffId, PlanYear plan, Long[] fileIds, Byte fileType) {
        PlanYearDetail d = plan.getDetail();
        plan.setDetail(null);
        plan.setUpdateBy(staffId);
        MemoryStore.update(plan);
        PlanYear stored = plan(plan.getId());
        if (d != null && stored.getDetail() != null) {
            d.setId(stored.getDetail().getId());
            Date[] dates = range(d.getImplDateStr());
            if (dates != null) {
                d.setImplStartDate(dates[0]);
                d.setImplEndDate(dates[1]);
            }
        }
        saveDetail(stored, d == null ? stored.getDetail() : d, fileIds, fileType);
        return plan(plan.getId());
    }

    @Override
    public PlanYear updatePlanDaily(Long cid, Long staffId, PlanYear plan, Long[] fileIds, Byte fileType) {
        return updateDaily(staffId, plan, fileIds, fileType);
    }

    /** 保存总结：提交时页面给阶段 3，存草稿不给阶段，保持当前阶段 */
    @Override
    public PlanYear updateSummDaily(Long cid, Long staffId, PlanYear plan, Long[] fileIds, Byte fileType) {
        return updateDaily(staffId, plan, fileIds, fileType);
    }
}
