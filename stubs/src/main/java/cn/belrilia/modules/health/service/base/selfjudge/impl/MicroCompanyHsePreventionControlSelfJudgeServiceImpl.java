// Stand-in for the back-end IMicroCompanyHsePreventionControlSelfJudgeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.dto.MicroKeyFactoryParam;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 小微企业职业病防治自查：每份 22 个条目 */
@Primary
@DubboService
public class MicroCompanyHsePreventionControlSelfJudgeServiceImpl implements IMicroCompanyHsePreventionControlSelfJudgeService {

    static final int TERM_NUM = 22;

    private static boolean submitted(Byte status) {
        return status != null && (status == 2 || status == 4);
    }

    /** 新建自查（草稿）及其 22 个条目；从业人员超过 100 人为完整版（2），否则简易版（1） */
    private static MicroCompanyHsePreventionControlSelfJudge create(Long cid, Byte fromYear, Long sourceId, boolean valid) {
        MicroCompanyHsePreventionControlSelfJudge j = new MicroCompanyHsePreventionControlSelfJudge();
        j.setCid(cid);
        j.setJudgeYear(DateUtil.thisYear());
        j.setStatus((byte) 1);
        j.setSelfFromYear(fromYear);
        j.setSourceId(sourceId);
        j.setIsValid(valid);
        j.setStaffCountIsGtHundred(MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())).size() > 100 ? 2 : 1);
        MemoryStore.save(j);
        List<OccupationalSelfJudgeTermV308> old = sourceId == null ? List.of() : OccupationalSelfJudgeTermV308ServiceImpl.terms(sourceId);
        for (int no = 1; no <= TERM_NUM; no++) {
            OccupationalSelfJudgeTermV308 t = no <= old.size() ? cn.hutool.core.util.ObjectUtil.cloneByStream(old.get(no - 1)) : new OccupationalSelfJudgeTermV308();
            t.setId(null);
            t.setSelfId(j.getId());
            t.setTermNo((long) no);
            MemoryStore.save(t);
        }
        return j;
    }

    private static List<MicroCompanyHsePreventionControlSelfJudge> rows(Long cid) {
        return MemoryStore.list(MicroCompanyHsePreventionControlSelfJudge.class, j -> Objects.equals(j.getCid(), cid) && !Boolean.FALSE.equals(j.getIsValid()));
    }

    /** 本年的年度自查，无则新建 */
    @Override
    public MicroCompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long cid, Long staffId) {
        return rows(cid).stream().filter(j -> Objects.equals(j.getJudgeYear(), DateUtil.thisYear()) && !Objects.equals(j.getSelfFromYear(), (byte) 2)
                && j.getSourceId() == null).findFirst().orElseGet(() -> create(cid, (byte) 1, null, true));
    }

    /** 已退回（状态 3）且尚无修订件的自查：复制一份草稿作修订件 */
    @Override
    public void addReturnData(Long cid) {
        rows(cid).stream().filter(j -> Objects.equals(j.getStatus(), (byte) 3)
                        && MemoryStore.list(MicroCompanyHsePreventionControlSelfJudge.class, c -> Objects.equals(c.getSourceId(), j.getId())).isEmpty())
                .forEach(j -> create(cid, j.getSelfFromYear(), j.getId(), true));
    }

    @Override
    public MicroCompanyHsePreventionControlSelfJudgeVo getVoById(Long id) {
        MicroCompanyHsePreventionControlSelfJudgeVo vo = new MicroCompanyHsePreventionControlSelfJudgeVo();
        vo.setId(id);
        vo.setSelfJudge(getById(id));
        vo.setTerms(OccupationalSelfJudgeTermV308ServiceImpl.terms(id));
        if (vo.getSelfJudge() != null) {
            vo.setLastTimeSelfJudge(rows(vo.getSelfJudge().getCid()).stream().filter(j -> j.getId() < id && submitted(j.getStatus()))
                    .max(Comparator.comparing(MicroCompanyHsePreventionControlSelfJudge::getId)).orElse(null));
        }
        return vo;
    }

    @Override
    public MicroCompanyHsePreventionControlSelfJudge getById(Long id) {
        return MemoryStore.copyOf(MicroCompanyHsePreventionControlSelfJudge.class, id);
    }

    @Override
    public int update(MicroCompanyHsePreventionControlSelfJudge selfJudge) {
        return update(selfJudge, null);
    }

    @Override
    public int update(MicroCompanyHsePreventionControlSelfJudge selfJudge, Long staffId) {
        if (MemoryStore.get(MicroCompanyHsePreventionControlSelfJudge.class, selfJudge.getId()) == null) {
            return 0;
        }
        selfJudge.setUpdateBy(staffId);
        MemoryStore.update(selfJudge);
        return 1;
    }

    /** 变更自评：新建一份变更类型（selfFromYear 2）的自查，并挂到变更报告上 */
    @Override
    public MicroCompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(MicroCompanyHsePreventionControlSelfJudge selfJudge, Long reportId, Long cid, Long staffId) {
        MicroCompanyHsePreventionControlSelfJudge j = create(cid, (byte) 2, null, true);
        j.setSelfStaffName(selfJudge.getSelfStaffName());
        j.setPhoneNumber(selfJudge.getPhoneNumber());
        MicroCompanySelfInspectionRiskAssessmentReportInfo report = MemoryStore.get(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, reportId);
        if (report != null) {
            report.setSelfReportId(j.getId());
        }
        return j;
    }

    /** 删除未提交的自查及其条目；已提交的保留 */
    @Override
    public void deleteSelfJudge(Long id, Long staffId) {
        MicroCompanyHsePreventionControlSelfJudge j = getById(id);
        if (j != null && !submitted(j.getStatus())) {
            MemoryStore.delete(MicroCompanyHsePreventionControlSelfJudge.class, id);
            OccupationalSelfJudgeTermV308ServiceImpl.terms(id).forEach(t -> MemoryStore.delete(OccupationalSelfJudgeTermV308.class, t.getId()));
        }
    }

    /** 时间段内提交的最近一份自查 */
    @Override
    public MicroCompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date begin, Date end) {
        return rows(cid).stream().filter(j -> submitted(j.getStatus()) && j.getReportDate() != null && !j.getReportDate().before(begin) && !j.getReportDate().after(end))
                .max(Comparator.comparing(MicroCompanyHsePreventionControlSelfJudge::getReportDate)).orElse(null);
    }

    /** 修订件的来源自查 id */
    @Override
    public Long getSourceDataId(Long id, Long cid) {
        MicroCompanyHsePreventionControlSelfJudge j = getById(id);
        return j == null || !Objects.equals(j.getCid(), cid) ? null : j.getSourceId();
    }

    /** 本年年度自查已提交 */
    @Override
    public Boolean isFinishSelf(Long cid) {
        return rows(cid).stream().anyMatch(j -> Objects.equals(j.getJudgeYear(), DateUtil.thisYear()) && submitted(j.getStatus()));
    }

    @Override
    public PageInfo<MicroCompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam param) {
        List<MicroCompanyHsePreventionControlSelfJudgeVo> list = rows(param.getCid()).stream().sorted(Comparator.comparing(MicroCompanyHsePreventionControlSelfJudge::getId).reversed())
                .map(j -> {
                    MicroCompanyHsePreventionControlSelfJudgeVo vo = new MicroCompanyHsePreventionControlSelfJudgeVo();
                    vo.setId(j.getId());
                    vo.setSelfJudge(j);
                    return vo;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 保存/提交：写条目结果；提交（状态 2）时全部条目须已选结果，有“不符合”为不合格（4）；修订件提交时来源同步状态 */
    @Override
    public int savePreventionControlSelfJudgeSubmit(MicroCompanyHsePreventionControlSelfJudgeForm form, Long staffId, Long cid) {
        MicroCompanyHsePreventionControlSelfJudge j = MemoryStore.get(MicroCompanyHsePreventionControlSelfJudge.class, form.getSelfJudge().getId());
        if (j == null || !Objects.equals(j.getCid(), cid)) {
            return 0;
        }
        OccupationalSelfJudgeTermV308ServiceImpl.saveTerms(form.getTerms(), j.getId(), true);
        List<OccupationalSelfJudgeTermV308> terms = OccupationalSelfJudgeTermV308ServiceImpl.terms(j.getId());
        MicroCompanyHsePreventionControlSelfJudge in = form.getSelfJudge();
        if (Objects.equals(in.getStatus(), (byte) 2)) {
            if (terms.stream().anyMatch(t -> t.getCheckResult() == null)) {
                return 0;
            }
            in.setStatus(terms.stream().anyMatch(t -> t.getCheckResult() == 3) ? (byte) 4 : (byte) 2);
        }
        in.setIsValid(true);
        in.setCid(cid);
        update(in, staffId);
        MicroCompanyHsePreventionControlSelfJudge source = MemoryStore.get(MicroCompanyHsePreventionControlSelfJudge.class, j.getSourceId());
        if (source != null && submitted(in.getStatus())) {
            source.setStatus(in.getStatus());
        }
        return 1;
    }

    /** 关键要素数据：3 本年建档数，8 最近一次检测计划，19 体检人数（按体检类型）；其余条目不支持 */
    @Override
    public ResponseData doOperation(MicroKeyFactoryParam param, Long termNo) {
        java.util.function.Predicate<Long> mine = cid -> param.getCidList() != null && param.getCidList().contains(cid);
        if (Objects.equals(termNo, 3L)) {
            return ResponseData.success(MemoryStore.list(LiteArchive.class, a -> mine.test(a.getCid()) && a.getCreateDate() != null
                    && DateUtil.year(a.getCreateDate()) == DateUtil.thisYear()).size());
        } else if (Objects.equals(termNo, 8L)) {
            return ResponseData.success(MemoryStore.list(CheckPlan.class, c -> mine.test(c.getCid()) && c.getCheckDateBegin() != null).stream()
                    .max(Comparator.comparing(CheckPlan::getCheckDateBegin)).orElse(null));
        } else if (Objects.equals(termNo, 19L)) {
            return ResponseData.success(MemoryStore.list(PhcPhysicalCheckV3221.class, c -> mine.test(c.getCid())).stream()
                    .collect(Collectors.groupingBy(c -> String.valueOf(c.getCheckType()), Collectors.counting())));
        }
        return ResponseData.fail("条目" + termNo + "无关键要素数据");
    }
}
