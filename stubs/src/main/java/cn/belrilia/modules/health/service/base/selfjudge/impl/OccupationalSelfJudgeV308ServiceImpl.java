// Stand-in for the back-end IOccupationalSelfJudgeV308Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeV308Service;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业卫生自查（V308）：judgeStatus 1 评价中 2 已完成；20 个条目；resultLevel 1 A 2 B 3 C */
@Primary
@DubboService
public class OccupationalSelfJudgeV308ServiceImpl implements IOccupationalSelfJudgeV308Service {

    private static OccupationalSelfJudgeV308 last(Predicate<OccupationalSelfJudgeV308> filter) {
        return MemoryStore.list(OccupationalSelfJudgeV308.class, filter).stream().max(Comparator.comparing(OccupationalSelfJudgeV308::getId))
                .map(j -> MemoryStore.copyOf(OccupationalSelfJudgeV308.class, j.getId())).orElse(null);
    }

    private static boolean mine(OccupationalSelfJudgeV308 j, Long staffId, Long cid) {
        return Objects.equals(j.getStaffId(), staffId) && Objects.equals(j.getCid(), cid);
    }

    /** 最近一份自查，带其条目 */
    @Override
    public OccupationalSelfJudgeV308 getLastJudge(Long staffId, Long cid) {
        OccupationalSelfJudgeV308 j = last(x -> mine(x, staffId, cid));
        if (j != null) {
            j.setTerms(OccupationalSelfJudgeTermV308ServiceImpl.terms(j.getId()));
        }
        return j;
    }

    @Override
    public int getHistoryCount(Long staffId, Long cid) {
        return MemoryStore.list(OccupationalSelfJudgeV308.class, j -> mine(j, staffId, cid) && Objects.equals(j.getJudgeStatus(), (byte) 2)).size();
    }

    /** 新建评价中的自查及 20 个条目（随记录返回） */
    @Override
    public OccupationalSelfJudgeV308 create(Long staffId, Long cid) {
        OccupationalSelfJudgeV308 j = new OccupationalSelfJudgeV308();
        j.setStaffId(staffId);
        j.setCid(cid);
        j.setJudgeYear(DateUtil.thisYear());
        j.setJudgeStatus((byte) 1);
        MemoryStore.save(j);
        for (long no = 1; no <= 20; no++) {
            OccupationalSelfJudgeTermV308 t = new OccupationalSelfJudgeTermV308();
            t.setSelfId(j.getId());
            t.setTermNo(no);
            t.setChecked(false);
            MemoryStore.save(t);
        }
        OccupationalSelfJudgeV308 r = getById(j.getId());
        r.setTerms(OccupationalSelfJudgeTermV308ServiceImpl.terms(j.getId()));
        return r;
    }

    /** 为评估报告新建自查，并记入报告的关联 */
    @Override
    public OccupationalSelfJudgeV308 createReportSelfJudge(Long staffId, Long cid, Long judgeInfoId) {
        OccupationalSelfJudgeV308 j = create(staffId, cid);
        SelfInspectionRiskAssessmentReportHarmJudgeInfo h = MemoryStore.get(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class, judgeInfoId);
        if (h != null) {
            h.setJudgeId(j.getId());
        }
        return j;
    }

    /** 放弃评价中的自查 */
    @Override
    public void giveUp(Long staffId, Long cid) {
        OccupationalSelfJudgeV308 j = last(x -> mine(x, staffId, cid) && Objects.equals(x.getJudgeStatus(), (byte) 1));
        if (j != null) {
            delete(j, staffId);
        }
    }

    @Override
    public OccupationalSelfJudgeV308 getById(Long id) {
        return MemoryStore.copyOf(OccupationalSelfJudgeV308.class, id);
    }

    /** 保存条目结果；全部已选时完成：无“不符合”且无“基本符合”为 A，“不符合”不超过 2 项为 B，否则 C */
    @Override
    public OccupationalSelfJudgeV308 completeSubmit(OccupationalSelfJudgeV308 record, Long staffId, Long cid) {
        OccupationalSelfJudgeV308 j = MemoryStore.get(OccupationalSelfJudgeV308.class, record.getId());
        if (j == null || !Objects.equals(j.getCid(), cid) || Objects.equals(j.getJudgeStatus(), (byte) 2)) {
            return getById(record.getId());
        }
        OccupationalSelfJudgeTermV308ServiceImpl.saveTerms(record.getTerms(), j.getId(), true);
        List<OccupationalSelfJudgeTermV308> terms = OccupationalSelfJudgeTermV308ServiceImpl.terms(j.getId());
        if (terms.stream().allMatch(t -> Boolean.TRUE.equals(t.getChecked()))) {
            long bad = terms.stream().filter(t -> t.getCheckResult() == 3).count();
            boolean partly = terms.stream().anyMatch(t -> t.getCheckResult() == 2);
            j.setResultLevel(bad == 0 && !partly ? 1 : bad <= 2 ? 2 : 3);
            j.setJudgeStatus((byte) 2);
            j.setUpdateDate(new java.util.Date());
        }
        return getById(j.getId());
    }

    @Override
    public void delete(OccupationalSelfJudgeV308 record, Long staffId) {
        MemoryStore.delete(OccupationalSelfJudgeV308.class, record.getId());
        OccupationalSelfJudgeTermV308ServiceImpl.terms(record.getId()).forEach(t -> MemoryStore.delete(OccupationalSelfJudgeTermV308.class, t.getId()));
    }

    /** 已完成的自查，新的在前 */
    @Override
    public PageInfo<OccupationalSelfJudgeV308> getHistoryList(Integer page, Integer rows, Long staffId, Long cid) {
        return MemoryStore.page(MemoryStore.list(OccupationalSelfJudgeV308.class, j -> mine(j, staffId, cid) && Objects.equals(j.getJudgeStatus(), (byte) 2)).stream()
                .sorted(Comparator.comparing(OccupationalSelfJudgeV308::getId).reversed()).toList(), page, rows);
    }

    /** 企业最近一次已完成的自查 */
    @Override
    public OccupationalSelfJudgeV308 getThirdOrgLastJudge(Long cid) {
        return last(j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getJudgeStatus(), (byte) 2));
    }
}
