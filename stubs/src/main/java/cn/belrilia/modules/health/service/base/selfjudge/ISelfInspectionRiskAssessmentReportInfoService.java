// Stand-in for cn.belrilia.modules.health.service.base.selfjudge.ISelfInspectionRiskAssessmentReportInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfInspectionRiskAssessmentReportV314Vo;

public interface ISelfInspectionRiskAssessmentReportInfoService {
    SelfInspectionRiskAssessmentReportV314Vo getLatestV314VoByCid(Long cid);
    void synCompanyReportInfo(SelfInspectionRiskAssessmentReportInfo info);
}
