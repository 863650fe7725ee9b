// Stand-in for the back-end ISelfInspectionRiskAssessmentReportHarmJudgeInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.selfjudge.impl;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmJudgeInfo;
import cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportHarmJudgeInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 评估报告关联的自查 */
@Primary
@DubboService
public class SelfInspectionRiskAssessmentReportHarmJudgeInfoServiceImpl implements ISelfInspectionRiskAssessmentReportHarmJudgeInfoService {

    static SelfInspectionRiskAssessmentReportHarmJudgeInfo byInfoId(Long infoId) {
        SelfInspectionRiskAssessmentReportHarmJudgeInfo h = MemoryStore.findOne(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class, x -> Objects.equals(x.getInfoId(), infoId));
        return h == null ? null : ObjectUtil.cloneByStream(h);
    }

    @Override
    public SelfInspectionRiskAssessmentReportHarmJudgeInfo add(SelfInspectionRiskAssessmentReportHarmJudgeInfo info) {
        return MemoryStore.save(ObjectUtil.cloneByStream(info));
    }

    @Override
    public SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByInfoId(Long infoId) {
        return byInfoId(infoId);
    }

    @Override
    public SelfInspectionRiskAssessmentReportHarmJudgeInfo getEntityByJudgeId(Long judgeId) {
        SelfInspectionRiskAssessmentReportHarmJudgeInfo h = MemoryStore.findOne(SelfInspectionRiskAssessmentReportHarmJudgeInfo.class, x -> Objects.equals(x.getJudgeId(), judgeId));
        return h == null ? null : ObjectUtil.cloneByStream(h);
    }
}
