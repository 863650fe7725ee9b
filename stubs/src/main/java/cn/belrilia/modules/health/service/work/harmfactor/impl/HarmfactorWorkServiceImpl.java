// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.impl.HcCheckResultCollectDataServiceImpl;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.stream.Collectors;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckCollectHarmFactorVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.modules.health.service.base.workinfo.impl.WorkRoleInfoServiceImpl;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import javax.cn.smarthse.modules.health.exception.BusinessException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 企业某岗位接触的危害因素 */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()));
    }

    /** 接害人数：在有危害因素岗位上的员工（按人去重） */
    @Override
    public Integer getOccupationalStaffNumByCid(Long cid) {
        JqGridParam p = new JqGridParam();
        p.setCid(cid);
        return (int) listHarmfactorStaffInfo(p, false).getList().stream().map(HarmWorkStaffInfoVo::getStaffId).distinct().count();
    }

    /** 岗位在 endTime 时接触的危害因素（开始不晚于、结束不早于该日） */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long cid, Long workId, Date endTime) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId())
                && (endTime == null || (h.getBeginTime() == null || !h.getBeginTime().after(endTime)) && (h.getEndTime() == null || !h.getEndTime().before(endTime))))
                .stream().map(h -> BeanUtil.copyProperties(h, HarmfactorWorkSourceInfoVo.class)).collect(Collectors.toList());
    }

    /** 企业各岗位接触的危害因素种数 */
    @Override
    public Integer countHarmNumByCid(Long cid) {
        return (int) rows(cid, null).stream().map(HarmfactorWorkSourceInfoVo::getHarmId).filter(Objects::nonNull).distinct().count();
    }

    /** 岗位的危害因素名称，以 spliter 连接 */
    @Override
    public String getHarmNamesByWork(Long cid, Long workId, String spliter) {
        return getHarmfactorListByWork(cid, workId).stream().map(HarmfactorWorkSourceInfoVo::getHarmName).filter(Objects::nonNull).distinct().collect(Collectors.joining(spliter));
    }

    private static List<HarmfactorWorkSourceInfoVo> rows(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && (workId == null || workId.equals(h.getWorkId())));
    }

    private static String workName(Long workId) {
        return new WorkRoleInfoServiceImpl().getWorkNameIncludeOrgName(workId);
    }

    /** 岗位主记录（不带单个因素 harmId 的行；带 harmId 的是按因素的接害行） */
    private static HarmfactorWork header(Long cid, Long workId) {
        return MemoryStore.findOne(HarmfactorWork.class, w -> Objects.equals(cid, w.getCid()) && Objects.equals(workId, w.getWorkId()) && w.getHarmId() == null);
    }

    /** 岗位有危害因素行而无主记录时（岗位页、检测关联写入的）补上主记录，列表的明细、编辑、删除按它找到岗位；行已全无时删去主记录，可再新增 */
    public static void keepHeader(Long cid, Long workId) {
        HarmfactorWork old = header(cid, workId);
        boolean none = rows(cid, workId).isEmpty();
        if (old == null && !none) {
            HarmfactorWork w = new HarmfactorWork();
            w.setCid(cid);
            w.setWorkId(workId);
            w.setWorkName(workName(workId));
            MemoryStore.save(w);
        } else if (old != null && none) {
            MemoryStore.delete(HarmfactorWork.class, old.getId());
        }
    }

    static String harmName(Long harmId, String given) {
        OccupationalRiskFactors f = MemoryStore.get(OccupationalRiskFactors.class, harmId);
        cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor d = MemoryStore.get(cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor.class, harmId);
        return given != null ? given : f != null ? f.getName() : d == null ? null : d.getNameCh();
    }

    private static void his(HarmfactorWorkSourceInfoVo h, String operate) {
        HarmfactorWorkSourceVo his = new HarmfactorWorkSourceVo();
        his.setCid(h.getCid());
        his.setWorkId(h.getWorkId());
        his.setWorkName(workName(h.getWorkId()));
        his.setHarmName(h.getHarmName());
        his.setHazardSource2(h.getHazardSource());
        his.setCheckPlanId(h.getCheckPlanId());
        his.setOperate(operate);
        MemoryStore.save(his);
    }

    private static void remove(HarmfactorWorkSourceInfoVo h) {
        MemoryStore.delete(HarmfactorWorkSourceInfoVo.class, h.getId());
        his(h, "删除");
    }

    /** 有危害因素的岗位 */
    @Override
    public List<Long> listWorkIdByCid(Long cid) {
        return rows(cid, null).stream().map(HarmfactorWorkSourceInfoVo::getWorkId).distinct().collect(Collectors.toList());
    }

    /** 检测计划的年度：所填年度，否则检测开始时间的年份；无此计划为 null */
    private static Integer planYear(HcCheckPlan p) {
        return p == null ? null : p.getYear() != null ? p.getYear() : p.getCheckTimeBegin() == null ? null : cn.hutool.core.date.DateUtil.year(p.getCheckTimeBegin());
    }

    /** 岗位危害因素列表：每岗位每因素一行，id 为岗位主记录 id；filterCurrYear 时只取关联今年检测计划的 */
    @Override
    public PageInfo<HarmfactorWorkSourceVo> pageHarmfactorWork(JqGridParam param, Boolean filterCurrYear) {
        int year = java.time.Year.now().getValue();
        List<HarmfactorWorkSourceVo> list = rows(param.getCid(), null).stream().filter(h -> !Boolean.TRUE.equals(filterCurrYear)
                || Objects.equals(planYear(MemoryStore.get(HcCheckPlan.class, h.getCheckPlanId())), year)).sorted(java.util.Comparator.comparing(HarmfactorWorkSourceInfoVo::getWorkId)).map(h -> {
                    HarmfactorWork w = header(h.getCid(), h.getWorkId());
                    HcCheckPlan plan = MemoryStore.get(HcCheckPlan.class, h.getCheckPlanId());
                    HarmfactorWorkSourceVo vo = new HarmfactorWorkSourceVo();
                    vo.setId(w == null ? h.getId() : w.getId());
                    vo.setCid(h.getCid());
                    vo.setWorkId(h.getWorkId());
                    vo.setWorkName(workName(h.getWorkId()));
                    vo.setContactType(w == null ? null : w.getContactType());
                    vo.setHarmName(h.getHarmName());
                    vo.setHazardSource2(h.getHazardSource());
                    vo.setCheckPlanId(h.getCheckPlanId());
                    vo.setCheckWorkName2(plan == null ? null : plan.getCheckWorkName());
                    vo.setCheckWorkNo(plan == null ? null : plan.getCheckWorkNo());
                    return vo;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 岗位主记录 workSourceId 之下的危害因素（harmId 非空时只取该因素） */
    @Override
    public PageInfo<HarmfactorWorkSourceInfoVo> pageHarmfactorWorkSourceInfoList(JqGridParam param, Long workSourceId, Long harmId) {
        HarmfactorWork w = MemoryStore.get(HarmfactorWork.class, workSourceId);
        List<HarmfactorWorkSourceInfoVo> list = w == null ? new ArrayList<>() : rows(w.getCid(), w.getWorkId()).stream()
                .filter(h -> harmId == null || harmId.equals(h.getHarmId())).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 实施版：同上 */
    @Override
    public PageInfo<HarmfactorWorkSourceInfoVo> pageActualizeHarmfactorWorkSourceInfoList(JqGridParam param, Long workSourceId, Long harmId) {
        return pageHarmfactorWorkSourceInfoList(param, workSourceId, harmId);
    }

    @Override
    public HarmfactorWork getById(Long id) {
        return MemoryStore.copyOf(HarmfactorWork.class, id);
    }

    /** 新增或修改岗位主记录：岗位必填，同一岗位只一条 */
    @Override
    public HarmfactorWork saveHarmfactorWork(HarmfactorWork hw, boolean triggerChange, Long staffId, Long cid) {
        if (hw.getWorkId() == null || MemoryStore.get(WorkRoleInfo.class, hw.getWorkId()) == null) {
            throw new BusinessException("请选择岗位/工种");
        }
        HarmfactorWork old = header(cid, hw.getWorkId());
        if (old != null && !old.getId().equals(hw.getId())) {
            throw new BusinessException("该岗位/工种已存在危害因素记录");
        }
        hw.setCid(cid);
        hw.setWorkName(workName(hw.getWorkId()));
        return MemoryStore.update(hw);
    }

    /** 保存岗位的危害因素及来源：先删所给删除项（delList 为空时删清单外的因素），再加入未有的（岗位、因素、来源、检测计划相同视为已有） */
    @Override
    public HarmfactorWork saveHarmfactorWorkSource(List<HarmfactorWorkSource> list, List<HarmfactorWorkSource> delList, Long workId, Byte contactType,
            Long workHarmfactorId, Boolean isClone, Long orgId, Long staffId, Long cid) {
        HarmfactorWork w = Boolean.TRUE.equals(isClone) || workHarmfactorId == null ? new HarmfactorWork() : getById(workHarmfactorId);
        w.setWorkId(workId);
        w.setContactType(contactType);
        w.setOrgId(orgId);
        if (w.getId() == null && header(cid, workId) != null) {
            w.setId(header(cid, workId).getId());
        }
        w = saveHarmfactorWork(w, false, staffId, cid);
        List<HarmfactorWorkSource> items = list == null ? List.of() : list;
        for (HarmfactorWorkSourceInfoVo h : rows(cid, workId)) {
            boolean del = delList == null ? items.stream().noneMatch(s -> Objects.equals(s.getHarmId(), h.getHarmId()))
                    : delList.stream().anyMatch(s -> Objects.equals(s.getHarmId(), h.getHarmId()) && (s.getHazardSource() == null || s.getHazardSource().equals(h.getHazardSource()))
                            && (s.getCheckPlanId() == null || s.getCheckPlanId().equals(h.getCheckPlanId())));
            if (del) {
                remove(h);
            }
        }
        for (HarmfactorWorkSource s : items) {
            addSource(cid, workId, s);
        }
        return w;
    }

    private static void addSource(Long cid, Long workId, HarmfactorWorkSource s) {
        String source = s.getHazardSource() == null ? "" : s.getHazardSource();
        if (rows(cid, workId).stream().noneMatch(h -> Objects.equals(h.getHarmId(), s.getHarmId()) && source.equals(Objects.toString(h.getHazardSource(), ""))
                && Objects.equals(h.getCheckPlanId(), s.getCheckPlanId()))) {
            HarmfactorWorkSourceInfoVo h = new HarmfactorWorkSourceInfoVo();
            h.setCid(cid);
            h.setWorkId(workId);
            h.setHarmId(s.getHarmId());
            h.setHarmName(harmName(s.getHarmId(), s.getHarmName()));
            h.setHarmType(HarmfactorAreaServiceImpl.harmType(s.getHarmId()));
            h.setHazardSource(source);
            h.setCheckPlanId(s.getCheckPlanId());
            MemoryStore.save(h);
            keepHeader(cid, workId);
            his(h, "新增");
        }
    }

    private static HarmfactorWorkSource toSource(HarmfactorWorkSourceInfoVo h) {
        HarmfactorWorkSource s = new HarmfactorWorkSource();
        s.setHarmId(h.getHarmId());
        s.setHarmName(h.getHarmName());
        s.setHazardSource(h.getHazardSource());
        s.setCheckPlanId(h.getCheckPlanId());
        return s;
    }

    /** 把一个岗位的危害因素复制到另一岗位 */
    @Override
    public void cloneHarmfactorWork(Long clonedWorkId, Long newWorkId, Long staffId, Long cid) {
        List<HarmfactorWorkSourceInfoVo> src = rows(cid, clonedWorkId);
        if (src.isEmpty() || newWorkId == null || newWorkId.equals(clonedWorkId)) {
            throw new BusinessException("请选择有危害因素的源岗位和不同的目标岗位");
        }
        HarmfactorWork from = header(cid, clonedWorkId);
        saveHarmfactorWorkSource(src.stream().map(HarmfactorWorkServiceImpl::toSource).collect(Collectors.toList()), List.of(), newWorkId,
                from == null ? null : from.getContactType(), null, true, null, staffId, cid);
    }

    /** 删除岗位主记录及其全部危害因素 */
    @Override
    public void delHarmfactorWork(HarmfactorWork hw, Long staffId) {
        HarmfactorWork w = MemoryStore.get(HarmfactorWork.class, hw.getId());
        if (w == null) {
            throw new BusinessException("记录不存在");
        }
        rows(w.getCid(), w.getWorkId()).forEach(HarmfactorWorkServiceImpl::remove);
        MemoryStore.delete(HarmfactorWork.class, w.getId());
    }

    /** 删除岗位的一项危害因素（按 id，或按岗位与因素） */
    @Override
    public void delHarmfactorWorkSourceInfo(HarmfactorWorkSource source, Long cid, Long staffId) {
        List<HarmfactorWorkSourceInfoVo> hit = rows(cid, source.getWorkId()).stream().filter(h -> source.getId() != null ? source.getId().equals(h.getId())
                : source.getWorkId() != null && Objects.equals(source.getHarmId(), h.getHarmId())).collect(Collectors.toList());
        if (hit.isEmpty()) {
            throw new BusinessException("记录不存在");
        }
        hit.forEach(HarmfactorWorkServiceImpl::remove);
        keepHeader(cid, hit.get(0).getWorkId());
    }

    /** 同岗位、同因素、同来源的其他记录数 */
    @Override
    public int checkHarmfactorWorkSourceInfo(HarmfactorWorkSource s) {
        return (int) rows(s.getCid(), s.getWorkId()).stream().filter(h -> Objects.equals(h.getHarmId(), s.getHarmId())
                && Objects.equals(h.getHazardSource(), s.getHazardSource()) && !Objects.equals(h.getId(), s.getId())).count();
    }

    /** 修改一项危害因素（oldHarmId 为原因素），去掉 delSource 中的来源 */
    @Override
    public void updateHarmfactorWorkSourceInfo(HarmfactorWorkSource s, String[] delSource, Long oldHarmId) {
        HarmfactorWorkSourceInfoVo h = rows(s.getCid(), s.getWorkId()).stream().filter(r -> s.getId() != null ? s.getId().equals(r.getId())
                : Objects.equals(r.getHarmId(), oldHarmId != null ? oldHarmId : s.getHarmId())).findFirst().orElseThrow(() -> new BusinessException("记录不存在"));
        h.setHarmId(s.getHarmId() == null ? h.getHarmId() : s.getHarmId());
        h.setHarmName(harmName(h.getHarmId(), s.getHarmName()));
        h.setHarmType(HarmfactorAreaServiceImpl.harmType(h.getHarmId()));
        String source = s.getHazardSource() == null ? h.getHazardSource() : s.getHazardSource();
        for (String d : delSource == null ? new String[0] : delSource) {
            source = java.util.Arrays.stream(String.valueOf(source).split(",")).filter(x -> !x.equals(d)).collect(Collectors.joining(","));
        }
        h.setHazardSource(source);
        MemoryStore.save(h);
    }

    /** 保存来自检测采集的危害因素来源（岗位、因素、来源、检测计划） */
    @Override
    public void updateHarmfactorWorkSourceInfo(List<HarmfactorWorkSource> list) {
        list.forEach(s -> addSource(s.getCid(), s.getWorkId(), s));
    }

    /** 岗位危害因素的变更历史，新的在前 */
    @Override
    public PageInfo<HarmfactorWorkSourceVo> getHisDataByWork(JqGridParam param, Long workId, Long cid) {
        List<HarmfactorWorkSourceVo> list = MemoryStore.list(HarmfactorWorkSourceVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()));
        java.util.Collections.reverse(list);
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 导入：A 列岗位名、B 列危害因素名（顿号或逗号分隔）、C 列来源 */
    @Override
    public Map<String, Object> importWorkHarm(String fileUrl, Long staffId, Long orgId, Long cid) {
        return importRows(ExcelRows.read(fileUrl, 3), staffId, orgId, cid);
    }

    /** 简易导入：A 列岗位名、B 列危害因素名，无来源 */
    @Override
    public Map<String, Object> importWorkHarmLite(String fileUrl, Long staffId, Long orgId, Long cid) {
        List<String[]> rows = ExcelRows.read(fileUrl, 2).stream().map(r -> new String[] {r[0], r[1], ""}).collect(Collectors.toList());
        return importRows(rows, staffId, orgId, cid);
    }

    private Map<String, Object> importRows(List<String[]> rows, Long staffId, Long orgId, Long cid) {
        List<String> errors = new ArrayList<>();
        int ok = 0;
        for (String[] r : rows) {
            WorkRoleInfo work = MemoryStore.findOne(WorkRoleInfo.class, w -> Objects.equals(cid, w.getCid()) && r[0].equals(w.getWorkName()));
            if (work == null) {
                errors.add("岗位不存在：" + r[0]);
                continue;
            }
            List<HarmfactorWorkSource> add = new ArrayList<>();
            for (String name : r[1].split("[、,，]")) {
                OccupationalRiskFactors f = ExcelRows.factor(name.trim(), cid);
                if (f == null) {
                    errors.add("危害因素不存在：" + name);
                    continue;
                }
                HarmfactorWorkSource s = new HarmfactorWorkSource();
                s.setHarmId(f.getId());
                s.setHarmName(f.getName());
                s.setHazardSource(r[2]);
                add.add(s);
                ok++;
            }
            HarmfactorWork w = header(cid, work.getId());
            saveHarmfactorWorkSource(add, List.of(), work.getId(), w == null ? Byte.valueOf((byte) 1) : w.getContactType(), w == null ? null : w.getId(), false, orgId, staffId, cid);
        }
        return Map.of("successNum", ok, "errors", errors);
    }

    @Override
    public Set<Long> getHarmIdsByWorkId(Long cid, Long workId) {
        return rows(cid, workId).stream().map(HarmfactorWorkSourceInfoVo::getHarmId).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** 检测计划关联岗位的工作（isFinish 非空时按是否完成），关联数取自已关联的来源 */
    @Override
    public PageInfo<HarmfactorHccheckplanunderway> pageHarmfactorHccheckplanUnderway(JqGridParam param, Boolean isFinish) {
        List<HarmfactorHccheckplanunderway> list = MemoryStore.list(HarmfactorHccheckplanunderway.class, u -> Objects.equals(param.getCid(), u.getCid())
                && (isFinish == null || isFinish.equals(Boolean.TRUE.equals(u.getIsFinish())))).stream().map(u -> getHarmfactorHccheckplanunderwayById(u.getId())).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    @Override
    public HarmfactorHccheckplanunderway getHarmfactorHccheckplanunderwayById(Long id) {
        HarmfactorHccheckplanunderway u = MemoryStore.copyOf(HarmfactorHccheckplanunderway.class, id);
        if (u != null) {
            u.setLinkNum((int) rows(u.getCid(), null).stream().filter(h -> Objects.equals(u.getHcplanId(), h.getCheckPlanId())).count());
        }
        return u;
    }

    /** 与检测计划关联的岗位危害因素（kw 匹配岗位名或因素名） */
    @Override
    public List<HarmfactorWorkSourceVo> getHarmLinkHccheckplan(Long cid, Long hcplanId, Boolean isFinish, String kw, boolean isAdminModel) {
        JqGridParam p = new JqGridParam();
        p.setCid(cid);
        p.setRows(0);
        return pageHarmfactorWork(p, Boolean.FALSE).getList().stream().filter(v -> Objects.equals(hcplanId, v.getCheckPlanId())
                && (kw == null || kw.isEmpty() || String.valueOf(v.getWorkName()).contains(kw) || String.valueOf(v.getHarmName()).contains(kw))).collect(Collectors.toList());
    }

    /** 保存检测采样点与岗位的关联（来源为采样点），并记录该检测计划的关联工作及是否完成 */
    @Override
    public void saveHarmLinkHccheckplan(List<HarmfactorWorkSource> list, boolean isFinish, Long checkPlanId, boolean isAdminModel, Long cid, Long staffId) {
        HcCheckPlan plan = MemoryStore.get(HcCheckPlan.class, checkPlanId);
        if (plan == null || !Objects.equals(plan.getCid(), cid)) {
            throw new BusinessException("检测计划不存在");
        }
        for (HarmfactorWorkSource s : list == null ? List.<HarmfactorWorkSource>of() : list) {
            s.setCheckPlanId(checkPlanId);
            addSource(cid, s.getWorkId(), s);
        }
        HarmfactorHccheckplanunderway u = MemoryStore.findOne(HarmfactorHccheckplanunderway.class, x -> checkPlanId.equals(x.getHcplanId()));
        u = u == null ? new HarmfactorHccheckplanunderway() : u;
        u.setCid(cid);
        u.setHcplanId(checkPlanId);
        u.setCheckPlanName(plan.getCheckWorkName());
        u.setIsFinish(isFinish);
        MemoryStore.save(u);
    }

    /** 检测的采样点及其危害因素（由检测结果汇总） */
    private static List<HcCheckCollectHarmFactorVo> checkPoints(JqGridParam param, Long cid, Long hcId) {
        return new HcCheckResultCollectDataServiceImpl().getHcCheckCollectAllCheckPojNamesByPage(param, cid, hcId).getList();
    }

    /** 检测计划的采样点与已关联的岗位（keyword 匹配采样点或因素名） */
    @Override
    public List<HarmfactorWorkAreaSourceVo> workAreaDetailList(JqGridParam param, Long cid, Long hcId, Boolean isFinish, Boolean isAdminModel) {
        List<HarmfactorWorkAreaSourceVo> list = new ArrayList<>();
        JqGridParam all = new JqGridParam(0, 1);
        all.setPostDatas(param.getPostDatas());
        for (HcCheckCollectHarmFactorVo p : checkPoints(all, cid, hcId)) {
            Set<Long> works = rows(cid, null).stream().filter(h -> Objects.equals(hcId, h.getCheckPlanId()) && Objects.equals(p.getReportName(), h.getHazardSource()))
                    .map(HarmfactorWorkSourceInfoVo::getWorkId).collect(Collectors.toCollection(LinkedHashSet::new));
            for (Long workId : works.isEmpty() ? java.util.Collections.<Long>singleton(null) : works) {
                HarmfactorWorkAreaSourceVo vo = new HarmfactorWorkAreaSourceVo();
                vo.setId(p.getId());
                vo.setHcId(hcId);
                vo.setReportName(p.getReportName());
                vo.setHarmFactorNames(p.getHarmFactorNames());
                vo.setWorkId(workId);
                vo.setWorkName(workId == null ? null : workName(workId));
                list.add(vo);
            }
        }
        return list;
    }

    /** 导入模板：每个岗位一张表（表名 "岗位(id)"），列出检测计划的采样点与危害因素；返回临时文件路径 */
    @Override
    public String exportImportTemp(Long hcplanId, Long cid) {
        try (Workbook book = new HSSFWorkbook()) {
            for (WorkRoleInfo w : new WorkRoleInfoServiceImpl().getWorkRoleInfosByCid(cid)) {
                Sheet sheet = book.createSheet(w.getWorkName() + "(" + w.getId() + ")");
                Row head = sheet.createRow(0);
                head.createCell(0).setCellValue("采样点/对象");
                head.createCell(1).setCellValue("存在的危害因素");
                head.createCell(2).setCellValue("是否经常在此工作");
                for (HcCheckCollectHarmFactorVo p : checkPoints(new JqGridParam(0, 1), cid, hcplanId)) {
                    Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                    row.createCell(0).setCellValue(p.getReportName());
                    row.createCell(1).setCellValue(p.getHarmFactorNames());
                }
            }
            File f = File.createTempFile("harmsource", ".xls");
            try (FileOutputStream out = new FileOutputStream(f)) {
                book.write(out);
            }
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new BusinessException("模板生成失败：" + e.getMessage());
        }
    }

    /** 读导入的关联模板：表名含岗位 id（"名称(id)" 或 "id"），第三列为"是"的采样点关联到该岗位，危害因素按名称匹配，找不到的报危害因素不存在 */
    @Override
    public List<HarmfactorWorkSourceVo> ImportHarmsource(List<String> fileUrls, Long cid, Long hcplanId) {
        List<HarmfactorWorkSourceVo> list = new ArrayList<>();
        DataFormatter fmt = new DataFormatter();
        for (String url : fileUrls) {
            try (InputStream in = new URL(url).openStream(); Workbook book = WorkbookFactory.create(in)) {
                for (Sheet sheet : book) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)\\)?$").matcher(sheet.getSheetName());
                    Long workId = m.find() ? Long.valueOf(m.group(1)) : null;
                    for (int r = 1; workId != null && r <= sheet.getLastRowNum(); r++) {
                        Row row = sheet.getRow(r);
                        if (row != null && "是".equals(fmt.formatCellValue(row.getCell(2)).trim())) {
                            for (String name : fmt.formatCellValue(row.getCell(1)).split("[、,，]")) {
                                OccupationalRiskFactors f = ExcelRows.factor(name.trim(), cid);
                                if (f == null) {
                                    throw new BusinessException("危害因素不存在：" + name.trim());
                                }
                                HarmfactorWorkSourceVo vo = new HarmfactorWorkSourceVo();
                                vo.setCid(cid);
                                vo.setWorkId(workId);
                                vo.setWorkName(workName(workId));
                                vo.setHarmId(f.getId());
                                vo.setHarmName(name.trim());
                                vo.setHazardSource2(fmt.formatCellValue(row.getCell(0)).trim());
                                vo.setCheckPlanId(hcplanId);
                                list.add(vo);
                            }
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new BusinessException("导入文件无法读取：" + e.getMessage());
            }
        }
        return list;
    }

    /** 接害人员：在有危害因素岗位上的员工及其接触的因素 */
    @Override
    public PageInfo<HarmWorkStaffInfoVo> listHarmfactorStaffInfo(JqGridParam param, boolean isPage) {
        List<HarmWorkStaffInfoVo> list = new ArrayList<>();
        for (StaffWorkRole r : MemoryStore.list(StaffWorkRole.class, r -> Objects.equals(param.getCid(), r.getCid()) && StaffWorkRoleServiceImpl.isCurrent(r))) {
            List<HarmfactorWorkSourceInfoVo> harms = r.getWorkRoleId() == null ? List.of() : rows(param.getCid(), r.getWorkRoleId());
            StaffInfo staff = MemoryStore.get(StaffInfo.class, r.getStaffId());
            if (!harms.isEmpty()) {
                HarmWorkStaffInfoVo vo = new HarmWorkStaffInfoVo();
                vo.setStaffId(staff.getId());
                vo.setStaffName(staff.getStaffName());
                vo.setWorkId(r.getWorkRoleId());
                vo.setWorkName(workName(r.getWorkRoleId()));
                vo.setHarmNames(harms.stream().map(HarmfactorWorkSourceInfoVo::getHarmName).distinct().collect(Collectors.joining("、")));
                list.add(vo);
            }
        }
        return isPage ? MemoryStore.page(list, param.getPage(), param.getRows()) : MemoryStore.page(list, 1, 0);
    }

    /** 风险数据库：每岗位每因素一行（同岗位相邻，no 为岗位序号），接触人数为岗位在册人数 */
    @Override
    public List<HarmRiskDataVo> listHarmRiskData(Long cid) {
        List<Long> works = listWorkIdByCid(cid);
        Set<String> seen = new java.util.HashSet<>();
        return rows(cid, null).stream().filter(h -> seen.add(h.getWorkId() + "-" + Objects.toString(h.getHarmId(), h.getHarmName())))
                .sorted(Comparator.comparingInt((HarmfactorWorkSourceInfoVo h) -> works.indexOf(h.getWorkId()))).map(h -> {
            HarmRiskDataVo vo = new HarmRiskDataVo();
            vo.setNo(works.indexOf(h.getWorkId()) + 1);
            vo.setWorkName(workName(h.getWorkId()));
            vo.setHarmName(h.getHarmName());
            vo.setStaffNum(MemoryStore.list(StaffWorkRole.class, r -> Objects.equals(cid, r.getCid()) && Objects.equals(h.getWorkId(), r.getWorkRoleId()) && StaffWorkRoleServiceImpl.isCurrent(r)).size());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 申报用：各类别危害因素种数与接害人数 */
    @Override
    public DeclareHarmWorkNewVo collectDeclareHarmWorkNum(Long cid) {
        Map<String, Long> byType = rows(cid, null).stream().map(HarmfactorWorkSourceInfoVo::getHarmId).distinct()
                .collect(Collectors.groupingBy(id -> String.valueOf(HarmfactorAreaServiceImpl.harmType(id)), Collectors.counting()));
        DeclareHarmWorkNewVo vo = new DeclareHarmWorkNewVo();
        vo.setDustNum(byType.getOrDefault("粉尘", 0L).intValue());
        vo.setChemicalNum(byType.getOrDefault("化学因素", 0L).intValue());
        vo.setPhysicalNum(byType.getOrDefault("物理因素", 0L).intValue());
        vo.setOtherNum(byType.values().stream().mapToInt(Long::intValue).sum() - vo.getDustNum() - vo.getChemicalNum() - vo.getPhysicalNum());
        JqGridParam p = new JqGridParam();
        p.setCid(cid);
        vo.setStaffNum((int) listHarmfactorStaffInfo(p, false).getList().stream().map(HarmWorkStaffInfoVo::getStaffId).distinct().count());
        return vo;
    }

    /** 有危害因素的岗位，带岗位名与因素名 */
    @Override
    public PageInfo<HarmfactorWork> getHarmFactorWithWork(JqGridParam param) {
        List<HarmfactorWork> list = listWorkIdByCid(param.getCid()).stream().map(workId -> {
            HarmfactorWork h = header(param.getCid(), workId);
            HarmfactorWork w = h == null ? new HarmfactorWork() : getById(h.getId());
            w.setCid(param.getCid());
            w.setWorkId(workId);
            w.setWorkName(workName(workId));
            w.setHarmNames(rows(param.getCid(), workId).stream().map(HarmfactorWorkSourceInfoVo::getHarmName).distinct().collect(Collectors.joining("、")));
            return w;
        }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 企业（param.cid）各岗位的危害因素来源；isPage 为 false 时不分页 */
    @Override
    public com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo> pageHarmfactorWork(cn.belrilia.common.framework.jqgrid.JqGridParam param, boolean isPage) {
        List<cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo> rows = MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(param.getCid(), h.getCid()))
                .stream().map(h -> cn.hutool.core.bean.BeanUtil.copyProperties(h, cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo.class)).collect(Collectors.toList());
        return isPage ? MemoryStore.page(rows, param.getPage(), param.getRows()) : MemoryStore.page(rows, 1, 0);
    }

    /** 国家标准（GBZ）目录中危害因素的 id */
    @Override
    public java.util.Set<Long> getHarmIdByGBZ() {
        return MemoryStore.all(cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel.class).stream()
                .map(cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel::getId).collect(Collectors.toSet());
    }
}
