// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportVo;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 综合风险评估报告 */
public interface ISelfInspectionRiskAssessmentReportInfoService {
    SelfInspectionRiskAssessmentReportInfo addThisYearSelfInspectionRiskAssessmentReport(Long cid, Long staffId);
    int update(SelfInspectionRiskAssessmentReportInfo info);
    int update(SelfInspectionRiskAssessmentReportInfo info, Long staffId);
    List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdByCidAndSelfId(Long cid, Long selfId);
    List<SelfInspectionRiskAssessmentReportInfo> getAllHasExposeIdAndChangeTypeByCidAndSelfId(Long cid, Long selfId);
    PageInfo<SelfInspectionRiskAssessmentReportV314Vo> listPageDataV314(JqGridParam param);
    SelfInspectionRiskAssessmentReportV314Vo getV314VoById(Long id);
    SelfInspectionRiskAssessmentReportInfo getById(Long id);
    int saveSelfReportSubmit(SelfInspectionRiskAssessmentReportForm form, Long staffId, Long cid);
    SelfInspectionRiskAssessmentReportInfo saveSelfReportChangeReason(SelfInspectionRiskAssessmentReportInfo info, Long cid, Long staffId);
    void deleteReport(Long id, Long staffId);
    PageInfo<RiskExposeEvaluateVo> pageRiskExposeEvaluateVo(EvQueryParam param);
    SelfInspectionRiskAssessmentReportInfo addNotIsValid(Long cid, Long staffId);
    SelfInspectionRiskAssessmentReportVo getVoById(Long id);
    void giveUpJudge(Long reportInfoId, Long staffId);
    PageInfo<SelfInspectionRiskAssessmentReportVo> listPageData(JqGridParam param);
    int saveReportSubmit(SelfInspectionRiskAssessmentReportForm form, Long staffId, Long cid);
    SelfInspectionRiskAssessmentReportV314Vo getLatestV314VoByCid(Long cid);
    void synCompanyReportInfo(SelfInspectionRiskAssessmentReportInfo info);
}
