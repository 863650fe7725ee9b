// Stand-in for the back-end IMicroCompanySelfInspectionRiskAssessmentReportInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvFactorTouchNum;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;
import cn.belrilia.services.hfi.api.service.riskev.impl.MicroCompanyRiskExposeEvaluateServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 小微企业综合风险评估报告：status 1 草稿 2 已提交 3 已退回 4 已提交不合格；reportFromYear 1 年度 2 变更 */
@Primary
@DubboService
public class MicroCompanySelfInspectionRiskAssessmentReportInfoServiceImpl implements IMicroCompanySelfInspectionRiskAssessmentReportInfoService {

    private static List<MicroCompanySelfInspectionRiskAssessmentReportInfo> rows(Long cid) {
        return MemoryStore.list(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, r -> Objects.equals(r.getCid(), cid) && !Boolean.FALSE.equals(r.getIsValid())).stream()
                .sorted(Comparator.comparing(MicroCompanySelfInspectionRiskAssessmentReportInfo::getId).reversed()).collect(Collectors.toList());
    }

    private static MicroCompanySelfInspectionRiskAssessmentReportInfo create(Long cid, Long staffId, boolean valid) {
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = new MicroCompanySelfInspectionRiskAssessmentReportInfo();
        r.setCid(cid);
        r.setReportYear(DateUtil.thisYear());
        r.setStatus((byte) 1);
        r.setReportFromYear((byte) 1);
        r.setIsValid(valid);
        r.setCreateBy(staffId);
        return MemoryStore.save(r);
    }

    /** 本年的年度报告（取第一家企业）（取第一家企业），无则新建（关联本年年度自查与最近一次需申报的暴露风险评估） */
    @Override
    public MicroCompanySelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(List<Long> cids, Long staffId) {
        Long cid = cids.get(0);
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = rows(cid).stream().filter(x -> Objects.equals(x.getReportYear(), DateUtil.thisYear())
                && Objects.equals(x.getReportFromYear(), (byte) 1) && x.getSourceId() == null).findFirst().orElse(null);
        if (r == null) {
            r = create(cid, staffId, true);
            r.setSelfReportId(MemoryStore.list(MicroCompanyHsePreventionControlSelfJudge.class, j -> Objects.equals(j.getCid(), cid)
                    && Objects.equals(j.getJudgeYear(), DateUtil.thisYear()) && j.getSourceId() == null && !Objects.equals(j.getSelfFromYear(), (byte) 2))
                    .stream().map(MicroCompanyHsePreventionControlSelfJudge::getId).findFirst().orElse(null));
            MicroCompanyRiskExposeEvaluate ev = MicroCompanyRiskExposeEvaluateServiceImpl.latestNeedReport(cid);
            r.setExposureReportId(ev == null ? null : ev.getId());
        }
        return MemoryStore.copyOf(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, r.getId());
    }

    @Override
    public int update(MicroCompanySelfInspectionRiskAssessmentReportInfo info) {
        return update(info, null);
    }

    @Override
    public int update(MicroCompanySelfInspectionRiskAssessmentReportInfo info, Long staffId) {
        if (MemoryStore.get(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, info.getId()) == null) {
            return 0;
        }
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
        return 1;
    }

    @Override
    public PageInfo<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid()).stream().map(r -> getV314VoById(r.getId())).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 报告、其自查、暴露风险评估及按因素类别汇总的接触人数 */
    @Override
    public MicroCompanySelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id) {
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = getById(id);
        if (r == null) {
            return null;
        }
        MicroCompanySelfInspectionRiskAssessmentReportV314Vo vo = new MicroCompanySelfInspectionRiskAssessmentReportV314Vo();
        vo.setId(id);
        vo.setCid(r.getCid());
        vo.setReportInfo(r);
        vo.setSelfJudge(MemoryStore.copyOf(MicroCompanyHsePreventionControlSelfJudge.class, r.getSelfReportId()));
        vo.setRiskExposeEvaluate(MemoryStore.copyOf(MicroCompanyRiskExposeEvaluate.class, r.getExposureReportId()));
        if (vo.getRiskExposeEvaluate() != null) {
            vo.setEvDataStatModels(MemoryStore.list(MicroCompanyRiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), r.getExposureReportId())).stream()
                    .collect(Collectors.groupingBy(MicroCompanyRiskExposeEvaluateData::getFactorType, java.util.LinkedHashMap::new, Collectors.toList()))
                    .entrySet().stream().map(e -> {
                        MicroCompanyEvDataStatModel m = new MicroCompanyEvDataStatModel();
                        m.setFactorType(e.getKey());
                        m.setNums(e.getValue().stream().collect(Collectors.groupingBy(MicroCompanyRiskExposeEvaluateData::getFactorName, java.util.LinkedHashMap::new,
                                Collectors.summingInt(d -> d.getTouchNum() == null ? 0 : d.getTouchNum()))).entrySet().stream().map(n -> {
                                    MicroCompanyEvFactorTouchNum t = new MicroCompanyEvFactorTouchNum();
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
    public MicroCompanySelfInspectionRiskAssessmentReportInfo getById(Long id) {
        return MemoryStore.copyOf(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, id);
    }

    /** 保存/提交报告；修订件提交时来源同步状态 */
    @Override
    public int saveSelfReportSubmit(MicroCompanySelfInspectionRiskAssessmentReportForm form, Long staffId, Long cid) {
        MicroCompanySelfInspectionRiskAssessmentReportInfo in = form.getInfo();
        MicroCompanySelfInspectionRiskAssessmentReportInfo old = getById(in.getId());
        if (old == null || !Objects.equals(old.getCid(), cid)) {
            return 0;
        }
        in.setCid(cid);
        in.setIsValid(true);
        update(in, staffId);
        MicroCompanySelfInspectionRiskAssessmentReportInfo source = MemoryStore.get(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, old.getSourceId());
        if (source != null && Objects.equals(in.getStatus(), (byte) 2)) {
            source.setStatus((byte) 2);
        }
        return 1;
    }

    /** 变更报告：复制原报告为变更类型（reportFromYear 2）草稿，记下变更原因 */
    @Override
    public MicroCompanySelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(MicroCompanySelfInspectionRiskAssessmentReportInfo info, Long cid, Long staffId) {
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = getById(info.getId());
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
        MicroCompanySelfInspectionRiskAssessmentReportInfo r = getById(id);
        if (r != null && !Objects.equals(r.getStatus(), (byte) 2) && !Objects.equals(r.getStatus(), (byte) 4)) {
            MemoryStore.delete(MicroCompanySelfInspectionRiskAssessmentReportInfo.class, id);
        }
    }

    /** 企业的暴露风险评估，按报告日期范围 */
    @Override
    public PageInfo<MicroCompanyRiskExposeEvaluateVo> pageRiskExposeEvaluateVo(MicroCompanyEvQueryParam param) {
        return MemoryStore.page(SelfInspectionRiskAssessmentReportInfoServiceImpl.evs(MicroCompanyRiskExposeEvaluate.class, param.getCid(), cn.hutool.core.date.DateUtil.date(param.getStartTime()), cn.hutool.core.date.DateUtil.date(param.getEndTime()), MicroCompanyRiskExposeEvaluate::getCid,
                MicroCompanyRiskExposeEvaluate::getReportDate, MicroCompanyRiskExposeEvaluateVo.class), param.getPage(), param.getRows());
    }}
