// Stand-in for the back-end IPhcPhysicalCheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.*;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.work.check.vo.*;
import cn.belrilia.modules.health.entity.work.check.*;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import java.util.*;

/** 个人体检记录统计 */
@Primary
@DubboService
public class PhcPhysicalCheckServiceImpl implements IPhcPhysicalCheckService {

    /** 按年统计体检人数：年份串为总数，"1"/"2"/"3" 为上岗前/在岗/离岗；给定 checkYear 时只含该年与上一年 */
    @Override
    public Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param) {
        Map<Integer, Map<String, Integer>> result = new HashMap<>();
        for (PhcPhysicalCheckData d : MemoryStore.find(PhcPhysicalCheckData.class, param)) {
            Integer year = d.getCheckDate() == null ? null : DateUtil.year(d.getCheckDate());
            if (year == null || param.getCheckYear() != null && year != param.getCheckYear().intValue() && year != param.getCheckYear() - 1) {
                continue;
            }
            Map<String, Integer> m = result.computeIfAbsent(year, k -> new HashMap<>());
            m.merge(year.toString(), 1, Integer::sum);
            if (d.getCheckType() != null) {
                m.merge(d.getCheckType().toString(), 1, Integer::sum);
            }
        }
        return result;
    }

    /** 企业某年体检人数 */
    @Override
    public Integer getCheckNumByCid(Long cid, Integer year) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), cid) && d.getCheckDate() != null
                && Objects.equals(DateUtil.year(d.getCheckDate()), year)).size();
    }

    /** 企业最近一次申报信息 */
    @Override
    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        return MemoryStore.list(WandaDeclare.class, w -> Objects.equals(w.getCid(), cid)).stream()
                .max(java.util.Comparator.comparing(WandaDeclare::getId)).orElse(null);
    }

    /** 体检工作补齐种类、附件、种类名、状态名与负责人 */
    private static PhcPhysicalCheck fill(PhcPhysicalCheck c) {
        c.setCheckTypes(MemoryStore.list(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), c.getId())));
        c.setReportFiles(MemoryStore.list(PhcPhysicalCheckFile.class, f -> Objects.equals(f.getCheckId(), c.getId())));
        c.setCheckTypeNames(c.getCheckTypes().stream().map(t -> CheckTypeEnum.getName(String.valueOf(t.getCheckType()))).collect(Collectors.joining(",")));
        c.setStatusName(Boolean.TRUE.equals(c.getIsCancel()) ? "已作废" : c.getStatus() != null && c.getStatus() == 1 ? "已完成" : "进行中");
        c.setManagerName(CheckStore.staffName(c.getManager()));
        return c;
    }

    /** 企业的体检工作：按状态、最低状态、年份、日期范围、监护种类、名称过滤，新者在前 */
    private static List<PhcPhysicalCheck> checks(PhcPhysicalCheckParam p) {
        return MemoryStore.list(PhcPhysicalCheck.class, c -> Objects.equals(c.getCid(), p.getCid())
                && (p.getStatus() == null || Objects.equals(c.getStatus(), p.getStatus()))
                && (p.getMinStatus() == null || c.getStatus() != null && c.getStatus() >= p.getMinStatus())
                && (p.getCheckYear() == null || c.getCheckDate() != null && DateUtil.year(c.getCheckDate()) == p.getCheckYear())
                && (p.getBeginTime() == null && p.getEndTime() == null || PhcPhysicalCheckDataResultServiceImpl.inRange(c.getCheckDate(), p.getBeginTime(), p.getEndTime()))
                && (p.getCheckType() == null || MemoryStore.findOne(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), c.getId()) && p.getCheckType().equals(t.getCheckType())) != null)
                && CheckStore.contains(c.getWorkName(), p.getSearchKey()))
                .stream().map(PhcPhysicalCheckServiceImpl::fill).sorted(Comparator.comparing(PhcPhysicalCheck::getId).reversed()).collect(Collectors.toList());
    }

    /** 体检工作分页 */
    @Override
    public PageInfo<PhcPhysicalCheck> getList(JqGridParam gparam, PhcPhysicalCheckParam param) {
        return MemoryStore.page(checks(param), gparam.getPage(), gparam.getRows());
    }

    /** 待上报的体检：已完成且有疑似职业病结论 */
    @Override
    public PageInfo<PhcPhysicalCheck> getReportPage(JqGridParam gparam, PhcPhysicalCheckParam param) {
        param.setStatus((byte) 1);
        return MemoryStore.page(checks(param).stream().filter(c -> !CheckStore.results(c.getCid(), r -> Objects.equals(r.getCheckId(), c.getId())
                && Objects.equals(r.getExamResult(), (byte) 3)).isEmpty()).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    @Override
    public PhcPhysicalCheck getDetailById(Long id) {
        PhcPhysicalCheck c = MemoryStore.copyOf(PhcPhysicalCheck.class, id);
        return c == null ? null : fill(c);
    }

    /** 新增或修改体检工作，并以所交的种类与附件替换原有的（所交条目都未写种类时，原有种类保留）；尚无日期的人员与结论取体检时间 */
    @Override
    public PhcPhysicalCheck insertOrUpdate(PhcPhysicalCheck check, Long cid, Long staffId) {
        check.setCid(cid);
        if (check.getId() == null) {
            check.setCreateBy(staffId);
            check.setStatus(check.getStatus() == null ? 0 : check.getStatus());
        }
        check.setUpdateBy(staffId);
        PhcPhysicalCheck saved = MemoryStore.update(check);
        CheckStore.dataOf(saved.getId()).stream().filter(d -> d.getCheckDate() == null).forEach(d -> {
            d.setCheckDate(saved.getCheckDate());
            CheckStore.resultsOf(d.getId()).forEach(r -> r.setCheckDate(saved.getCheckDate()));
        });
        if (check.getCheckTypes() != null && check.getCheckTypes().stream().anyMatch(t -> t.getCheckType() != null)) {
            MemoryStore.list(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), saved.getId())).forEach(t -> MemoryStore.delete(PhcPhysicalCheckType.class, t.getId()));
            check.getCheckTypes().stream().filter(t -> t.getCheckType() != null).forEach(t -> { t.setId(null); t.setCheckId(saved.getId()); MemoryStore.save(t); });
        }
        if (check.getReportFiles() != null) {
            MemoryStore.list(PhcPhysicalCheckFile.class, f -> Objects.equals(f.getCheckId(), saved.getId())).forEach(f -> MemoryStore.delete(PhcPhysicalCheckFile.class, f.getId()));
            check.getReportFiles().forEach(f -> { f.setCheckId(saved.getId()); MemoryStore.save(f); });
        }
        return getDetailById(saved.getId());
    }

    /** 完成体检工作（状态 1） */
    @Override
    public PhcPhysicalCheck finishedInfo(PhcPhysicalCheck check, Long cid, Long staffId) {
        check.setStatus((byte) 1);
        return insertOrUpdate(check, cid, staffId);
    }

    /** 删除本企业的体检工作及其种类、附件与人员结论 */
    @Override
    public void deleteByIds(String ids, Long staffId, Long cid) {
        for (Long id : CheckStore.ids(ids)) {
            if (Objects.equals(CheckStore.check(id).getCid(), cid)) {
                MemoryStore.list(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), id)).forEach(t -> MemoryStore.delete(PhcPhysicalCheckType.class, t.getId()));
                MemoryStore.list(PhcPhysicalCheckFile.class, f -> Objects.equals(f.getCheckId(), id)).forEach(f -> MemoryStore.delete(PhcPhysicalCheckFile.class, f.getId()));
                CheckStore.dataOf(id).forEach(CheckStore::deleteData);
                MemoryStore.delete(PhcPhysicalCheck.class, id);
            }
        }
    }

    /** 作废本企业的体检工作 */
    @Override
    public void cancelByIds(String ids, Long staffId, Long cid) {
        CheckStore.ids(ids).stream().map(id -> MemoryStore.get(PhcPhysicalCheck.class, id)).filter(c -> c != null && Objects.equals(c.getCid(), cid))
                .forEach(c -> { c.setIsCancel(true); c.setUpdateBy(staffId); MemoryStore.save(c); });
    }

    @Override
    public List<PhcPhysicalCheck> listDetails(PhcPhysicalCheckParam param) {
        return checks(param);
    }

    /** 有疑似职业病结论而尚未上报的体检 */
    @Override
    public List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam param) {
        return checks(param).stream().filter(c -> MemoryStore.findOne(PhcDiseaserReport.class, r -> Objects.equals(r.getCheckId(), c.getId())) == null
                && !CheckStore.results(c.getCid(), r -> Objects.equals(r.getCheckId(), c.getId()) && Objects.equals(r.getExamResult(), (byte) 3)).isEmpty())
                .collect(Collectors.toList());
    }

    /** 导入体检结果：每行 姓名、身份证号、体检日期、结论（名称）、结论说明、疾病名称；按姓名与身份证号对应在册人员 */
    @Override
    public List<String> importCheckResult(List<List<String>> contents, PhcPhysicalCheckQuery param, Long cid, Long staffId) {
        List<String> messages = new ArrayList<>();
        int ok = 0;
        for (int i = 0; contents != null && i < contents.size(); i++) {
            List<String> row = contents.get(i);
            StaffInfo staff = MemoryStore.findOne(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && Objects.equals(s.getStaffName(), row.get(0))
                    && s.getStaffBasicInfo() != null && Objects.equals(s.getStaffBasicInfo().getIdCard(), row.get(1)));
            Byte exam = Arrays.stream(cn.belrilia.modules.health.enums.check.ExamResultEnum.values()).filter(e -> e.getName().equals(row.get(3)))
                    .map(cn.belrilia.modules.health.enums.check.ExamResultEnum::getCode).findFirst().orElse(null);
            if (staff == null || exam == null) {
                messages.add("第" + (i + 3) + "行：" + (staff == null ? "人员不存在" : "体检结论不正确"));
                continue;
            }
            PhcPhysicalCheckData data = new PhcPhysicalCheckData();
            data.setCid(cid);
            data.setCheckId(param.getCheckId());
            data.setStaffId(staff.getId());
            data.setStaffName(staff.getStaffName());
            data.setCheckType(param.getCheckType() == null ? null : param.getCheckType().intValue());
            data.setCheckDate(row.get(2).isEmpty() ? CheckStore.check(param.getCheckId()).getCheckDate() : DateUtil.parse(row.get(2)));
            data.setCreateBy(staffId);
            CheckStore.place(data);
            MemoryStore.save(data);
            PhcPhysicalCheckDataResult r = new PhcPhysicalCheckDataResult();
            r.setExamResult(exam);
            r.setResultInfo(row.get(4));
            r.setDiseaseName(row.get(5));
            CheckStore.saveResult(data, r);
            ok++;
        }
        messages.add("成功导入" + ok + "条");
        return messages;
    }

    /** 企业在册人员的姓名、工号与身份证号 */
    @Override
    public List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())).stream().map(s -> {
            HudongSysStaffInfoVo v = new HudongSysStaffInfoVo();
            v.setStaffId(s.getId());
            v.setRealName(s.getStaffName());
            v.setWorkNo(CheckStore.workNo(s.getId()));
            v.setIdCard(CheckStore.basic(s.getId()).getIdCard());
            return v;
        }).collect(Collectors.toList());
    }

    /** 推荐体检人员：所在岗位有危害因素（岗位危害因素表）、未被忽略、未做过该种类体检（在岗为一年内未做，上岗前、离岗时为现在岗位记录开始后未做）的人员，附其岗位状态的必检/选检项目与上岗时间（离岗推荐为离岗时间） */
    private static List<HealthCheckStaffInfoVo> recommend(HealthCheckStaffInfoQuery q, boolean leftStaff) {
        String state = q.getMust().split("-")[0];
        Date yearAgo = DateUtil.offsetMonth(new Date(), -12);
        List<HealthCheckStaffInfoVo> list = new ArrayList<>();
        for (StaffInfo s : MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), q.getCid()) && CheckStore.contains(s.getStaffName(), q.getSearchKey()))) {
            StaffWorkRole role = StaffWorkRoleServiceImpl.currentRole(s.getId());
            if ((Boolean.FALSE.equals(s.getIsValid()) || role != null && Objects.equals(role.getStatus(), StaffWorkStatusEnum.NOWORKED.getValue())) != leftStaff) {
                continue;
            }
            List<HarmfactorWorkSourceInfoVo> harms = role == null ? List.of() : MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(h.getCid(), q.getCid())
                    && Objects.equals(h.getWorkId(), role.getWorkRoleId()) && h.getHarmId() != null);
            Date last = MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getStaffId(), s.getId()) && Objects.equals(String.valueOf(d.getCheckType()), state))
                    .stream().map(PhcPhysicalCheckData::getCheckDate).filter(Objects::nonNull).max(Date::compareTo).orElse(null);
            if (harms.isEmpty() || MemoryStore.findOne(PhcPhysicalCheckRecommendIgnored.class, i -> Objects.equals(i.getStaffId(), s.getId()) && state.equals(i.getCheckType())) != null
                    || last != null && ("2".equals(state) ? last.after(yearAgo) : role.getBeginTime() == null || !last.before(role.getBeginTime()))) {
                continue;
            }
            HealthCheckStaffInfoVo v = new HealthCheckStaffInfoVo();
            v.setStaffId(s.getId());
            v.setRealName(s.getStaffName());
            v.setWorkNo(CheckStore.workNo(s.getId()));
            v.setGenderName(CheckStore.basic(s.getId()).getGender());
            WorkRoleInfo work = MemoryStore.get(WorkRoleInfo.class, role.getWorkRoleId());
            CompanyOrganization org = work == null ? null : MemoryStore.get(CompanyOrganization.class, work.getOrgId());
            v.setWorkName(work == null ? null : work.getWorkName());
            v.setOrgName(org == null ? null : org.getOrganizationName());
            v.setBeginTime(leftStaff ? role.getLeaveTime() : role.getBeginTime());
            v.setLastCheckTime(last);
            v.setHarms(harms.stream().map(HarmfactorWorkSourceInfoVo::getHarmName).distinct().collect(Collectors.joining(",")));
            List<PhcHarmCheckItem> items = MemoryStore.list(PhcHarmCheckItem.class, i -> String.valueOf(i.getWorkState()).equals(state)
                    && harms.stream().anyMatch(h -> String.valueOf(h.getHarmId()).equals(i.getHarmId())));
            v.setMustChecks(items.stream().map(PhcHarmCheckItem::getMustChecks).filter(Objects::nonNull).flatMap(x -> Arrays.stream(x.split(","))).distinct().collect(Collectors.joining(",")));
            v.setChooseChecks(items.stream().map(PhcHarmCheckItem::getChooseChecks).filter(Objects::nonNull).flatMap(x -> Arrays.stream(x.split(","))).distinct().collect(Collectors.joining(",")));
            list.add(v);
        }
        return list;
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query) {
        return MemoryStore.page(recommend(query, false), gparam.getPage(), gparam.getRows());
    }

    @Override
    public List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query) {
        return recommend(query, false);
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query) {
        return MemoryStore.page(recommend(query, false), gparam.getPage(), gparam.getRows());
    }

    @Override
    public List<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query) {
        return recommend(query, false);
    }

    /** 离岗推荐：已离职（无效）或岗位已离岗的人员 */
    @Override
    public PageInfo<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query) {
        return MemoryStore.page(recommend(query, true), gparam.getPage(), gparam.getRows());
    }

    @Override
    public List<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query) {
        return recommend(query, true);
    }

    /** 忽略推荐人员 */
    @Override
    public void ignoreStaff(PhcPhysicalCheckRecommendIgnored data, Long staffId, Long cid) {
        data.setCid(cid);
        data.setCreateBy(staffId);
        MemoryStore.save(data);
    }

    /** 本年统计：已完成体检、体检人数（不同人员）、异常、疑似（未/已处理）、禁忌证、复查、职业病人、上报、缺检人数 */
    @Override
    public PhcYearCheckInfo countYearCheckInfo(PhcYearCheckInfo p) {
        List<PhcPhysicalCheck> finished = MemoryStore.list(PhcPhysicalCheck.class, c -> Objects.equals(c.getCid(), p.getCid()) && Objects.equals(c.getStatus(), (byte) 1)
                && c.getCheckDate() != null && DateUtil.year(c.getCheckDate()) == p.getYear());
        List<PhcPhysicalCheckDataResult> rs = CheckStore.results(p.getCid(), r -> r.getCheckDate() != null && DateUtil.year(r.getCheckDate()) == p.getYear());
        p.setFinishCheckNum(finished.size());
        p.setCheckPersonNum((int) MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), p.getCid()) && d.getStaffId() != null
                && d.getCheckDate() != null && DateUtil.year(d.getCheckDate()) == p.getYear()).stream().map(PhcPhysicalCheckData::getStaffId).distinct().count());
        p.setAbnormalNum((int) rs.stream().filter(r -> r.getExamResult() != null && r.getExamResult() != 1).count());
        p.setSuspectNum((int) rs.stream().filter(r -> Objects.equals(r.getExamResult(), (byte) 3) && !Boolean.TRUE.equals(r.getIsProcess())).count());
        p.setSuspectFinishNum((int) rs.stream().filter(r -> Objects.equals(r.getExamResult(), (byte) 3) && Boolean.TRUE.equals(r.getIsProcess())).count());
        p.setOcNum((int) rs.stream().filter(r -> Objects.equals(r.getExamResult(), (byte) 4)).count());
        p.setRecheckNum((int) rs.stream().filter(r -> Objects.equals(r.getExamResult(), (byte) 2)).count());
        p.setDiseaserNum(MemoryStore.list(PhcOccupationalDiseaser.class, d -> Objects.equals(d.getCid(), p.getCid()) && d.getDiagnoseDate() != null && DateUtil.year(d.getDiagnoseDate()) == p.getYear()).size());
        p.setReportNum(MemoryStore.list(PhcDiseaserReport.class, r -> Objects.equals(r.getCid(), p.getCid()) && r.getReportTime() != null && DateUtil.year(r.getReportTime()) == p.getYear()).size());
        p.setMissingNum(finished.stream().flatMap(c -> MemoryStore.list(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), c.getId())).stream())
                .mapToInt(t -> t.getNeedCheckTotal() == null ? 0 : Math.max(0, t.getNeedCheckTotal() - CheckStore.dataOf(t.getCheckId()).stream()
                        .filter(d -> Objects.equals(String.valueOf(d.getCheckType()), String.valueOf(t.getCheckType()))).mapToInt(d -> 1).sum())).sum());
        return p;
    }

    /** 人员年度体检汇总：按人合计体检次数、最近体检日期与结论 */
    @Override
    public List<StaffCheckCountResult> getStaffCheckList(StaffCheckCountParam p) {
        Map<Long, List<PhcPhysicalCheckData>> byStaff = MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), p.getCid()) && d.getStaffId() != null
                && (p.getYear() == null || d.getCheckDate() != null && String.valueOf(DateUtil.year(d.getCheckDate())).equals(p.getYear()))
                && (p.getCheckType() == null || Objects.equals(String.valueOf(d.getCheckType()), String.valueOf(p.getCheckType()))))
                .stream().collect(Collectors.groupingBy(PhcPhysicalCheckData::getStaffId, LinkedHashMap::new, Collectors.toList()));
        List<StaffCheckCountResult> list = new ArrayList<>();
        byStaff.forEach((staffId, rows) -> {
            List<PhcPhysicalCheckDataResult> rs = rows.stream().flatMap(d -> CheckStore.resultsOf(d.getId()).stream()).collect(Collectors.toList());
            if ((p.getExamResult() == null || rs.stream().anyMatch(r -> p.getExamResult().equals(r.getExamResult()))) && CheckStore.contains(CheckStore.staffName(staffId), p.getSearchKey())) {
                StaffCheckCountResult r = new StaffCheckCountResult();
                r.setStaffId(staffId);
                r.setStaffName(CheckStore.staffName(staffId));
                r.setWorkNo(CheckStore.workNo(staffId));
                r.setCheckNum(rows.size());
                r.setLastCheckDate(rows.stream().map(PhcPhysicalCheckData::getCheckDate).filter(Objects::nonNull).max(Date::compareTo).orElse(null));
                r.setExamResults(CheckStore.examNames(rs));
                list.add(r);
            }
        });
        return list;
    }

    @Override
    public PageInfo<StaffCheckCountResult> getStaffCheckPage(JqGridParam gparam, StaffCheckCountParam param) {
        return MemoryStore.page(getStaffCheckList(param), gparam.getPage(), gparam.getRows());
    }

    private static java.util.List<PhcPhysicalCheckData> ofYear(Long cid, Integer year) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), cid)
                && (year == null || d.getCheckDate() != null && DateUtil.year(d.getCheckDate()) == year));
    }

    /** 企业某年体检所委托的机构 */
    @Override
    public java.util.List<Long> getThirdOrgIdByYear(Long cid, int year) {
        return ofYear(cid, year).stream().map(PhcPhysicalCheckServiceImpl::orgOf).filter(Objects::nonNull).distinct().collect(java.util.stream.Collectors.toList());
    }

    /** 体检记录所属体检的机构：该次体检（无体检时本记录）的结论所记的体检机构 */
    private static Long orgOf(PhcPhysicalCheckData d) {
        return CheckStore.results(d.getCid(), r -> r.getThirdOrgId() != null && (d.getCheckId() == null ? Objects.equals(r.getDataId(), d.getId()) : Objects.equals(r.getCheckId(), d.getCheckId())))
                .stream().map(PhcPhysicalCheckDataResult::getThirdOrgId).findFirst().orElse(null);
    }

    /** 企业某年体检机构的职业健康检查资质文件 */
    @Override
    public java.util.List<Long> getInstitutionalQualificationFileIdsByCidAndYear(Long cid, Long year) {
        java.util.List<Long> orgs = getThirdOrgIdByYear(cid, year.intValue());
        return MemoryStore.list(cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification.class,
                q -> orgs.contains(q.getOrgId()) && Objects.equals(q.getQualificationType(), 1) && q.getSysFileIds() != null).stream()
                .flatMap(q -> java.util.Arrays.stream(q.getSysFileIds().split(","))).filter(x -> !x.isBlank()).map(Long::valueOf).collect(java.util.stream.Collectors.toList());
    }

    /** 体检结果汇总：按体检日期与机构分组计人数 */
    @Override
    public java.util.List<cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo> queryHealthArchiveVo(Long cid, Integer year) {
        return ofYear(cid, year).stream().filter(d -> d.getCheckDate() != null)
                .collect(java.util.stream.Collectors.groupingBy(d -> java.util.Arrays.asList(d.getCheckDate(), orgOf(d)), java.util.LinkedHashMap::new, java.util.stream.Collectors.toList()))
                .values().stream().map(g -> {
                    cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo vo = new cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo();
                    vo.setCheckDate(g.get(0).getCheckDate());
                    cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization org = MemoryStore.get(
                            cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization.class, orgOf(g.get(0)));
                    vo.setThirdOrg(org == null ? null : org.getName());
                    vo.setStaffCount(g.size());
                    return vo;
                }).collect(java.util.stream.Collectors.toList());
    }

    /** 体检人员按体检日期分组，附其员工档案的身份证号 */
    @Override
    public java.util.List<cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup> queryHealthCheckArchiveStaffInfoGroup(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && c.getCheckDate() != null && c.getStaffName() != null)
                .stream().collect(java.util.stream.Collectors.groupingBy(c -> c.getCheckDate(), java.util.LinkedHashMap::new, java.util.stream.Collectors.toList()))
                .values().stream().map(g -> {
                    cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup group = new cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup();
                    group.setCheckId(g.get(0).getId());
                    group.setList(g.stream().map(c -> {
                        cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo si = new cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo();
                        si.setStaffName(c.getStaffName());
                        StaffInfo s = MemoryStore.findOne(StaffInfo.class, x -> Objects.equals(x.getCid(), cid) && Objects.equals(x.getStaffName(), c.getStaffName())
                                && x.getStaffBasicInfo() != null && x.getStaffBasicInfo().getIdCard() != null);
                        si.setIcCard(s == null ? null : s.getStaffBasicInfo().getIdCard());
                        return si;
                    }).collect(java.util.stream.Collectors.toList()));
                    return group;
                }).collect(java.util.stream.Collectors.toList());
    }
}
