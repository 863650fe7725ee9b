// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 小微企业综合风险评估报告 */
public interface IMicroCompanySelfInspectionRiskAssessmentReportInfoService {
    MicroCompanySelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(List<Long> cids, Long staffId);
    int update(MicroCompanySelfInspectionRiskAssessmentReportInfo info);
    int update(MicroCompanySelfInspectionRiskAssessmentReportInfo info, Long staffId);
    PageInfo<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam param);
    MicroCompanySelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id);
    MicroCompanySelfInspectionRiskAssessmentReportInfo getById(Long id);
    int saveSelfReportSubmit(MicroCompanySelfInspectionRiskAssessmentReportForm form, Long staffId, Long cid);
    MicroCompanySelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(MicroCompanySelfInspectionRiskAssessmentReportInfo info, Long cid, Long staffId);
    void deleteReport(Long id, Long staffId);
    PageInfo<MicroCompanyRiskExposeEvaluateVo> pageRiskExposeEvaluateVo(MicroCompanyEvQueryParam param);
}
