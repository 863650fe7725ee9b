// Stand-in for cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;
import java.util.List;

/** 小微企业暴露风险评估 */
public interface IMicroCompanyRiskExposeEvaluateService {
    MicroCompanyRiskExposeEvaluate getLatestNeedReportEv(Long cid);
    MicroCompanyRiskExposeEvaluate getById(Long id);
    List<MicroCompanyRiskExposeEvaluate> getInfoList(List<Long> ids);
    MicroCompanyRiskDecisionVo queryTouchNumAndLevel(Long evId);
    Integer getIsFangSheRiskInfoComplete(Long riskId, Long cid);
}
