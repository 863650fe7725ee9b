// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ICompanyHseInvestigationRiskAssessmentInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoForm;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHseInvestigationRiskAssessmentInfoVo;
import com.github.pagehelper.PageInfo;

/** 调查与风险评估信息 */
public interface ICompanyHseInvestigationRiskAssessmentInfoService {
    Long getExposureReportIdByselfJudgeId(Long selfJudgeId);
    PageInfo<CompanyHseInvestigationRiskAssessmentInfoVo> listPageData(JqGridParam param);
    CompanyHseInvestigationRiskAssessmentInfoVo getVoById(Long id);
    int saveInvestigationRiskAssessmentSubmit(CompanyHseInvestigationRiskAssessmentInfoForm form, Long staffId, Long cid);
    void deleteInfo(Long id, Long staffId);
}
