// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.util.List;
import java.util.Map;
import lombok.Data;

/** 小微企业综合风险评估报告 */
@Data
public class MicroCompanySelfInspectionRiskAssessmentReportV314Vo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo reportInfo;
    private cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge selfJudge;
    private cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate riskExposeEvaluate;
    private List<cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel> evDataStatModels;
    private Map<String, List<cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvFactorTouchNum>> evDataStatModelsMap;
}
