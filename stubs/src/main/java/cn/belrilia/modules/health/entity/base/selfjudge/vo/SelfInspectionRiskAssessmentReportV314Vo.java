// Stand-in for cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.util.List;
import java.util.Map;
import lombok.Data;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;

/** 综合风险评估报告：报告、自查、暴露风险评估及其因素接触人数 */
@Data
public class SelfInspectionRiskAssessmentReportV314Vo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo reportInfo;
    private cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge selfJudge;
    private cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate riskExposeEvaluate;
    private List<cn.belrilia.services.hfi.api.model.riskev.EvDataStatModel> evDataStatModels;
    private Map<String, List<cn.belrilia.services.hfi.api.model.riskev.EvFactorTouchNum>> evDataStatModelsMap;
}
