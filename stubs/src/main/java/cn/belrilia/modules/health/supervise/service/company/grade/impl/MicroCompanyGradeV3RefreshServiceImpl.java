// Stand-in for the back-end IMicroCompanyGradeV3RefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.grade.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.impl.MicroCompanyRiskExposeEvaluateServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 小微企业等级刷新（同企业分级记录） */
@Primary
@DubboService
public class MicroCompanyGradeV3RefreshServiceImpl implements IMicroCompanyGradeV3RefreshService {

    @Override
    public void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource source) {
        Integer judge = MemoryStore.list(MicroCompanyHsePreventionControlSelfJudge.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getJudgeYear(), DateUtil.thisYear())
                && (Objects.equals(j.getStatus(), (byte) 2) || Objects.equals(j.getStatus(), (byte) 4))).stream()
                .max(Comparator.comparing(MicroCompanyHsePreventionControlSelfJudge::getId)).map(j -> j.getStatus() == 2 ? 1 : 3).orElse(null);
        MicroCompanyRiskExposeEvaluate ev = MicroCompanyRiskExposeEvaluateServiceImpl.latestNeedReport(cid);
        CompanyGradeV3RefreshServiceImpl.refresh(cid, judge, ev == null ? null : new MicroCompanyRiskExposeEvaluateServiceImpl().queryTouchNumAndLevel(ev.getId()).getRiskLevel());
    }
}
