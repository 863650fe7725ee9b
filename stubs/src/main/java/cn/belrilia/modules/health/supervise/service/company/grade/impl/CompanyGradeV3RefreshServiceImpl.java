// Stand-in for the back-end ICompanyGradeV3RefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.grade.impl;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.impl.RiskExposeEvaluateServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业等级刷新：自查等级（本年已提交自查，合格 1 不合格 3）与暴露风险等级中较差者为企业等级 */
@Primary
@DubboService
public class CompanyGradeV3RefreshServiceImpl implements ICompanyGradeV3RefreshService {

    /** 写入企业分级记录（无则新建） */
    static void refresh(Long cid, Integer judgeLevel, Integer riskLevel) {
        CompanyGradeV3Rec rec = MemoryStore.findOne(CompanyGradeV3Rec.class, r -> Objects.equals(r.getCid(), cid));
        rec = rec == null ? new CompanyGradeV3Rec() : rec;
        rec.setCid(cid);
        rec.setJudgeLevel(judgeLevel);
        rec.setRiskLevel(riskLevel);
        rec.setGrade(Math.max(judgeLevel == null ? 1 : judgeLevel, riskLevel == null ? 1 : riskLevel));
        MemoryStore.save(rec);
    }

    @Override
    public void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource source) {
        Integer judge = MemoryStore.list(CompanyHsePreventionControlSelfJudge.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getJudgeYear(), DateUtil.thisYear())
                && (Objects.equals(j.getStatus(), (byte) 2) || Objects.equals(j.getStatus(), (byte) 4))).stream()
                .max(Comparator.comparing(CompanyHsePreventionControlSelfJudge::getId)).map(j -> j.getStatus() == 2 ? 1 : 3).orElse(null);
        RiskExposeEvaluate ev = RiskExposeEvaluateServiceImpl.latestNeedReport(cid);
        refresh(cid, judge, ev == null ? null : new RiskExposeEvaluateServiceImpl().queryTouchNumAndLevel(ev.getId()).getRiskLevel());
    }
}
