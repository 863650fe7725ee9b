// Stand-in for the back-end ISelfInspectionRiskAssessmentReportInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvDataStatModel;
import cn.belrilia.services.hfi.api.model.riskev.EvFactorTouchNum;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.impl.RiskExposeEvaluateServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.hutool.core.util.ObjectUtil;

/** 综合风险评估报告：status 1 草稿 2 已提交 3 已退回 4 已提交不合格；reportFromYear 1 年度 2 变更，旧版自查报告无 */
@Primary
@DubboService
public class SelfInspectionRiskAssessmentReportInfoServiceImpl implements ISelfInspectionRiskAssessmentReportInfoService {

    private static List<SelfInspectionRiskAssessmentReportInfo> rows(Long cid) {
        return MemoryStore.list(SelfInspectionRiskAssessmentReportInfo.class, r -> Objects.equals(r.getCid(), cid) && !Boolean.FALSE.equals(r.getIsValid())).stream()
                .sorted(Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getId).reversed()).collect(Collectors.toList());
    }

    private static SelfInspectionRiskAssessmentReportInfo create(Long cid, Long staffId, boolean valid) {
        SelfInspectionRiskAssessmentReportInfo r = new SelfInspectionRiskAssessmentReportInfo();
        r.setCid(cid);
        r.setReportYear(DateUtil.thisYear());
        r.setStatus((byte) 1);
        r.setReportFromYear(valid ? (byte) 1 : null);
        r.setIsValid(valid);
        r.setCreateBy(staffId);
        return MemoryStore.save(r);
    }

    /** 本年的年度报告，无则新建（关联本年年度自查与最近一次需申报的暴露风险评估） */
    @Override
    public SelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(Long cid, Long staffId) {
        SelfInspectionRiskAssessmentReportInfo r = rows(cid).stream().filter(x -> Objects.equals(x.getReportYear(), DateUtil.thisYear())
                && Objects.equals(x.getReportFromYear(), (byte) 1) && x.getSourceId() == null).findFirst().orElse(null);
        if (r == null) {
            r = create(cid, staffId, true);
            r.setSelfReportId(MemoryStore.list(CompanyHsePreventionControlSelfJudge.class, j -> Objects.equals(j.getCid(), cid)
                    && Objects.equals(j.getJudgeYear(), DateUtil.thisYear()) && j.getSourceId() == null && !Objects.equals(j.getSelfFromYear(), (byte) 2))
                    .stream().map(CompanyHsePreventionControlSelfJudge::getId).findFirst().orElse(null));
            RiskExposeEvaluate ev = RiskExposeEvaluateServiceImpl.latestNeedReport(cid);
            r.setExposureReportId(ev == null ? null : ev.getId());
        }
        return MemoryStore.copyOf(SelfInspectionRiskAssessmentReportInfo.class, r.getId());
    }

    @Override
    public int update(SelfInspectionRiskAssessmentReportInfo info) {
        return update(info, null);
    }

    @Override
    public int update(SelfInspectionRiskAssessmentReportInfo info, Long staffId) {
        if (MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, info.getId()) == null) {
            return 0;
        }
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
        return 1;
    }

    /** 关联该自查且有暴露风险评估的报告 */
    @Override
    public List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdByCidAndSelfId(Long cid, Long selfId) {
        return rows(cid).stream().filter(r -> Objects.equals(r.getSelfReportId(), selfId) && r.getExposureReportId() != null).collect(Collectors.toList());
    }

    /** 同上，且为变更报告 */
    @Override
    public List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdAndChangeTypeByCidAndSelfId(Long cid, Long selfId) {
        return getAllHasExposeIdByCidAndSelfId(cid, selfId).stream().filter(r -> Objects.equals(r.getReportFromYear(), (byte) 2)).collect(Collectors.toList());
    }

    @Override
    public PageInfo<SelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid()).stream().filter(r -> r.getReportFromYear() != null).map(r -> getV314VoById(r.getId())).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 报告、其自查、暴露风险评估及按因素类别汇总的接触人数 */
    @Override
    public SelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id) {
        SelfInspectionRiskAssessmentReportInfo r = getById(id);
        if (r == null) {
            return null;
        }
        SelfInspectionRiskAssessmentReportV314Vo vo = new SelfInspectionRiskAssessmentReportV314Vo();
        vo.setId(id);
        vo.setCid(r.getCid());
        vo.setReportInfo(r);
        vo.setSelfJudge(MemoryStore.copyOf(CompanyHsePreventionControlSelfJudge.class, r.getSelfReportId()));
        vo.setRiskExposeEvaluate(MemoryStore.copyOf(RiskExposeEvaluate.class, r.getExposureReportId()));
        if (vo.getRiskExposeEvaluate() != null) {
            vo.setEvDataStatModels(MemoryStore.list(RiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), r.getExposureReportId())).stream()
                    .collect(Collectors.groupingBy(RiskExposeEvaluateData::getFactorType, java.util.LinkedHashMap::new, Collectors.toList()))
                    .entrySet().stream().map(e -> {
                        EvDataStatModel m = new EvDataStatModel();
                        m.setFactorType(e.getKey());
                        m.setNums(e.getValue().stream().collect(Collectors.groupingBy(RiskExposeEvaluateData::getFactorName, java.util.LinkedHashMap::new,
                                Collectors.summingInt(d -> d.getTouchNum() == null ? 0 : d.getTouchNum()))).entrySet().stream().map(n -> {
                                    EvFactorTouchNum t = new EvFactorTouchNum();
                                    t.setFactorName(n.getKey());
                                    t.setTouchNum(n.getValue());
                                    return t;
                                }).collect(Collectors.toList()));
                        return m;
                    }).collect(Collectors.toList()));
        }
        return vo;
    }

    @Override
    public SelfInspectionRiskAssessmentReportInfo getById(Long id) {
        return MemoryStore.copyOf(SelfInspectionRiskAssessmentReportInfo.class, id);
    }

    /** 保存/提交报告；修订件提交时来源同步状态 */
    @Override
    public int saveSelfReportSubmit(SelfInspectionRiskAssessmentReportForm form, Long staffId, Long cid) {
        SelfInspectionRiskAssessmentReportInfo in = form.getInfo();
        SelfInspectionRiskAssessmentReportInfo old = getById(in.getId());
        if (old == null || !Objects.equals(old.getCid(), cid)) {
            return 0;
        }
        in.setCid(cid);
        in.setIsValid(true);
        update(in, staffId);
        SelfInspectionRiskAssessmentReportInfo source = MemoryStore.get(SelfInspectionRiskAssessmentReportInfo.class, old.getSourceId());
        if (source != null && Objects.equals(in.getStatus(), (byte) 2)) {
            source.setStatus((byte) 2);
        }
        return 1;
    }

    /** 变更报告：复制原报告为变更类型（reportFromYear 2）草稿，记下变更原因 */
    @Override
    public SelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(SelfInspectionRiskAssessmentReportInfo info, Long cid, Long staffId) {
        SelfInspectionRiskAssessmentReportInfo r = getById(info.getId());
        r.setId(null);
        r.setCreateDate(null);
        r.setReportDate(null);
        r.setCid(cid);
        r.setStatus((byte) 1);
        r.setReportFromYear((byte) 2);
        r.setChangeReason(info.getChangeReason());
        r.setCreateBy(staffId);
        return MemoryStore.save(r);
    }

    /** 删除未提交的报告 */
    @Override
    public void deleteReport(Long id, Long staffId) {
        SelfInspectionRiskAssessmentReportInfo r = getById(id);
        if (r != null && !Objects.equals(r.getStatus(), (byte) 2) && !Objects.equals(r.getStatus(), (byte) 4)) {
            MemoryStore.delete(SelfInspectionRiskAssessmentReportInfo.class, id);
        }
    }

    /** 企业的暴露风险评估，按报告日期范围 */
    @Override
    public PageInfo<RiskExposeEvaluateVo> pageRiskExposeEvaluateVo(EvQueryParam param) {
        return MemoryStore.page(evs(RiskExposeEvaluate.class, param.getCid(), cn.hutool.core.date.DateUtil.date(param.getStartTime()), cn.hutool.core.date.DateUtil.date(param.getEndTime()), RiskExposeEvaluate::getCid,
                RiskExposeEvaluate::getReportDate, RiskExposeEvaluateVo.class), param.getPage(), param.getRows());
    }

    static <E, V> List<V> evs(Class<E> type, Long cid, java.util.Date start, java.util.Date end, Function<E, Long> cidOf, Function<E, java.util.Date> dateOf, Class<V> vo) {
        return MemoryStore.list(type, e -> Objects.equals(cidOf.apply(e), cid) && (start == null || dateOf.apply(e) != null && !dateOf.apply(e).before(start))
                        && (end == null || dateOf.apply(e) != null && !dateOf.apply(e).after(end)))
                .stream().map(e -> BeanUtil.copyProperties(e, vo)).collect(Collectors.toList());
    }

    /** 新建暂不生效的报告（旧版自查报告的草稿） */
    @Override
    public SelfInspectionRiskAssessmentReportInfo addNotIsValid(Long cid, Long staffId) {
        return create(cid, staffId, false);
    }

    @Override
    public SelfInspectionRiskAssessmentReportVo getVoById(Long id) {
        SelfInspectionRiskAssessmentReportVo vo = new SelfInspectionRiskAssessmentReportVo();
        vo.setId(id);
        vo.setReportInfo(getById(id));
        vo.setHarmJudgeInfo(SelfInspectionRiskAssessmentReportHarmJudgeInfoServiceImpl.byInfoId(id));
        return vo;
    }

    /** 放弃报告关联的自查：删除未完成的自查并解除关联 */
    @Override
    public void giveUpJudge(Long reportInfoId, Long staffId) {
        SelfInspectionRiskAssessmentReportHarmJudgeInfo h = SelfInspectionRiskAssessmentReportHarmJudgeInfoServiceImpl.byInfoId(reportInfoId);
        OccupationalSelfJudgeV308 j = h == null ? null : MemoryStore.get(OccupationalSelfJudgeV308.class, h.getJudgeId());
        if (j != null && !Objects.equals(j.getJudgeStatus(), (byte) 2)) {
            MemoryStore.delete(OccupationalSelfJudgeV308.class, j.getId());
            MemoryStore.get(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class, h.getId()).setJudgeId(null);
        }
    }

    @Override
    public PageInfo<SelfInspectionRiskAssessmentReportVo> listPageData(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid()).stream().filter(r -> r.getReportFromYear() == null).map(r -> getVoById(r.getId())).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 保存/提交旧版报告（保存后生效） */
    @Override
    public int saveReportSubmit(SelfInspectionRiskAssessmentReportForm form, Long staffId, Long cid) {
        SelfInspectionRiskAssessmentReportInfo old = getById(form.getInfo().getId());
        if (old == null || !Objects.equals(old.getCid(), cid)) {
            return 0;
        }
        form.getInfo().setIsValid(true);
        return update(form.getInfo(), staffId);
    }

    /** 企业最近一份自查报告的企业信息 */
    @Override
    public SelfInspectionRiskAssessmentReportV314Vo getLatestV314VoByCid(Long cid) {
        return MemoryStore.list(SelfInspectionRiskAssessmentReportInfo.class, r -> Objects.equals(cid, r.getCid()) && r.getReportFromYear() != null).stream().max(java.util.Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getId)).map(r -> {
            SelfInspectionRiskAssessmentReportV314Vo vo = new SelfInspectionRiskAssessmentReportV314Vo();
            vo.setId(r.getId());
            vo.setCid(cid);
            vo.setReportInfo(ObjectUtil.cloneByStream(r));
            return vo;
        }).orElse(null);
    }

    /** 企业信息同步到该企业最近一份自查报告（无则新建） */
    @Override
    public void synCompanyReportInfo(SelfInspectionRiskAssessmentReportInfo info) {
        Long cid = info.getCid();
        info.setId(MemoryStore.list(SelfInspectionRiskAssessmentReportInfo.class, r -> Objects.equals(cid, r.getCid()) && r.getReportFromYear() != null).stream().max(java.util.Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getId)).map(SelfInspectionRiskAssessmentReportInfo::getId).orElse(null));
        MemoryStore.update(info);
    }
}
