// Stand-in for the back-end ICompanyHsePreventionControlSelfJudgeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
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
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;

/** 职业病防治自查（履职自查表）：每份 22 个条目 */
@Primary
@DubboService
public class CompanyHsePreventionControlSelfJudgeServiceImpl implements ICompanyHsePreventionControlSelfJudgeService {

    static final int TERM_NUM = 22;

    static boolean submitted(Byte status) {
        return status != null && (status == 2 || status == 4);
    }

    /** 新建自查（草稿）及其 22 个条目；从业人员超过 100 人为完整版（2），否则简易版（1） */
    private static CompanyHsePreventionControlSelfJudge create(Long cid, Byte fromYear, Long sourceId, boolean valid) {
        CompanyHsePreventionControlSelfJudge j = new CompanyHsePreventionControlSelfJudge();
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

    private static List<CompanyHsePreventionControlSelfJudge> rows(Long cid) {
        return MemoryStore.list(CompanyHsePreventionControlSelfJudge.class, j -> Objects.equals(j.getCid(), cid) && !Boolean.FALSE.equals(j.getIsValid()));
    }

    /** 本年的年度自查，无则新建 */
    @Override
    public CompanyHsePreventionControlSelfJudge addThisYearSelfJudge(Long cid, Long staffId) {
        return rows(cid).stream().filter(j -> Objects.equals(j.getJudgeYear(), DateUtil.thisYear()) && !Objects.equals(j.getSelfFromYear(), (byte) 2)
                && j.getSourceId() == null).findFirst().orElseGet(() -> create(cid, (byte) 1, null, true));
    }

    /** 已退回（状态 3）且尚无修订件的自查：复制一份草稿作修订件 */
    @Override
    public void addReturnData(Long cid) {
        rows(cid).stream().filter(j -> Objects.equals(j.getStatus(), (byte) 3)
                        && MemoryStore.list(CompanyHsePreventionControlSelfJudge.class, c -> Objects.equals(c.getSourceId(), j.getId())).isEmpty())
                .forEach(j -> create(cid, j.getSelfFromYear(), j.getId(), true));
    }

    @Override
    public CompanyHsePreventionControlSelfJudgeVo getVoById(Long id) {
        CompanyHsePreventionControlSelfJudgeVo vo = new CompanyHsePreventionControlSelfJudgeVo();
        vo.setId(id);
        vo.setSelfJudge(getById(id));
        vo.setTerms(OccupationalSelfJudgeTermV308ServiceImpl.terms(id));
        if (vo.getSelfJudge() != null) {
            vo.setLastTimeSelfJudge(rows(vo.getSelfJudge().getCid()).stream().filter(j -> j.getId() < id && submitted(j.getStatus()))
                    .max(Comparator.comparing(CompanyHsePreventionControlSelfJudge::getId)).orElse(null));
        }
        return vo;
    }

    @Override
    public CompanyHsePreventionControlSelfJudge getById(Long id) {
        return MemoryStore.copyOf(CompanyHsePreventionControlSelfJudge.class, id);
    }

    @Override
    public int update(CompanyHsePreventionControlSelfJudge selfJudge) {
        return update(selfJudge, null);
    }

    @Override
    public int update(CompanyHsePreventionControlSelfJudge selfJudge, Long staffId) {
        if (MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, selfJudge.getId()) == null) {
            return 0;
        }
        selfJudge.setUpdateBy(staffId);
        MemoryStore.update(selfJudge);
        return 1;
    }

    /** 变更自评：新建一份变更类型（selfFromYear 2）的自查，并挂到变更报告上 */
    @Override
    public CompanyHsePreventionControlSelfJudge addChangeTypeSelfJudge(CompanyHsePreventionControlSelfJudge selfJudge, Long reportId, Long cid, Long staffId) {
        CompanyHsePreventionControlSelfJudge j = create(cid, (byte) 2, null, true);
        j.setSelfStaffName(selfJudge.getSelfStaffName());
        j.setPhoneNumber(selfJudge.getPhoneNumber());
        SelfInspectionRiskAssessmentReportInfo report = MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, reportId);
        if (report != null) {
            report.setSelfReportId(j.getId());
        }
        return j;
    }

    /** 删除未提交的自查及其条目；已提交的保留 */
    @Override
    public void deleteSelfJudge(Long id, Long staffId) {
        CompanyHsePreventionControlSelfJudge j = getById(id);
        if (j != null && !submitted(j.getStatus())) {
            MemoryStore.delete(CompanyHsePreventionControlSelfJudge.class, id);
            OccupationalSelfJudgeTermV308ServiceImpl.terms(id).forEach(t -> MemoryStore.delete(OccupationalSelfJudgeTermV308.class, t.getId()));
        }
    }

    /** 时间段内提交的最近一份自查 */
    @Override
    public CompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(Long cid, Date begin, Date end) {
        return rows(cid).stream().filter(j -> submitted(j.getStatus()) && j.getReportDate() != null && !j.getReportDate().before(begin) && !j.getReportDate().after(end))
                .max(Comparator.comparing(CompanyHsePreventionControlSelfJudge::getReportDate)).orElse(null);
    }

    /** 修订件的来源自查 id */
    @Override
    public Long getSourceDataId(Long id, Long cid) {
        CompanyHsePreventionControlSelfJudge j = getById(id);
        return j == null || !Objects.equals(j.getCid(), cid) ? null : j.getSourceId();
    }

    /** 本年年度自查已提交 */
    @Override
    public Boolean isFinishSelf(Long cid) {
        return rows(cid).stream().anyMatch(j -> Objects.equals(j.getJudgeYear(), DateUtil.thisYear()) && submitted(j.getStatus()));
    }

    @Override
    public PageInfo<CompanyHsePreventionControlSelfJudgeVo> listPageData(JqGridParam param) {
        List<CompanyHsePreventionControlSelfJudgeVo> list = rows(param.getCid()).stream().sorted(Comparator.comparing(CompanyHsePreventionControlSelfJudge::getId).reversed())
                .map(j -> {
                    CompanyHsePreventionControlSelfJudgeVo vo = new CompanyHsePreventionControlSelfJudgeVo();
                    vo.setId(j.getId());
                    vo.setSelfJudge(j);
                    return vo;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    /** 新增暂不生效的自查草稿（保存后生效） */
    @Override
    public CompanyHsePreventionControlSelfJudge addNotIsValid(CompanyHsePreventionControlSelfJudge selfJudge, Long staffId, Long cid) {
        CompanyHsePreventionControlSelfJudge j = create(cid, (byte) 1, null, false);
        if (selfJudge.getStaffCountIsGtHundred() != null) {
            j.setStaffCountIsGtHundred(selfJudge.getStaffCountIsGtHundred());
        }
        return j;
    }

    /** 保存/提交：写条目结果；提交（状态 2）时全部条目须已选结果，有“不符合”为不合格（4）；修订件提交时来源同步状态 */
    @Override
    public int savePreventionControlSelfJudgeSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long staffId, Long cid) {
        CompanyHsePreventionControlSelfJudge j = MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, form.getSelfJudge().getId());
        if (j == null || !Objects.equals(j.getCid(), cid)) {
            return 0;
        }
        OccupationalSelfJudgeTermV308ServiceImpl.saveTerms(form.getTerms(), j.getId(), true);
        List<OccupationalSelfJudgeTermV308> terms = OccupationalSelfJudgeTermV308ServiceImpl.terms(j.getId());
        CompanyHsePreventionControlSelfJudge in = form.getSelfJudge();
        if (Objects.equals(in.getStatus(), (byte) 2)) {
            if (terms.stream().anyMatch(t -> t.getCheckResult() == null)) {
                return 0;
            }
            in.setStatus(terms.stream().anyMatch(t -> t.getCheckResult() == 3) ? (byte) 4 : (byte) 2);
        }
        in.setIsValid(true);
        in.setCid(cid);
        update(in, staffId);
        CompanyHsePreventionControlSelfJudge source = MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, j.getSourceId());
        if (source != null && submitted(in.getStatus())) {
            source.setStatus(in.getStatus());
        }
        return 1;
    }

    /** 保存条目的情况说明 */
    @Override
    public int saveTermSituationsSubmit(CompanyHsePreventionControlSelfJudgeForm form, Long staffId, Long cid) {
        Long id = form.getSelfJudge() == null ? null : form.getSelfJudge().getId();
        CompanyHsePreventionControlSelfJudge j = MemoryStore.get(CompanyHsePreventionControlSelfJudge.class, id);
        if (j == null || !Objects.equals(j.getCid(), cid) || form.getTerms() == null) {
            return 0;
        }
        OccupationalSelfJudgeTermV308ServiceImpl.saveTerms(form.getTerms(), id, false);
        return 1;
    }

    /** 待审核处理：已提交却无提交日期的自查补上提交日期（取最后修改时间），返回处理条数 */
    @Override
    public String editToBeReviewedInfo() {
        List<CompanyHsePreventionControlSelfJudge> list = MemoryStore.list(CompanyHsePreventionControlSelfJudge.class, j -> submitted(j.getStatus()) && j.getReportDate() == null);
        list.forEach(j -> j.setReportDate(j.getUpdateDate() != null ? j.getUpdateDate() : new Date()));
        return "已处理" + list.size() + "条";
    }

    /** 演示重置：清除企业的自查记录 */
    @Override
    public void resetSelfJudge(Long cid) {
        MemoryStore.list(OccupationalSelfJudgeV308.class, j -> Objects.equals(cid, j.getCid())).forEach(j -> MemoryStore.delete(OccupationalSelfJudgeV308.class, j.getId()));
    }
}
