// Stand-in for cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;
import java.util.List;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;

/** 职业病危害暴露风险评估 */
public interface IRiskExposeEvaluateService {
    RiskExposeEvaluate getLatestNeedReportEv(Long cid);
    RiskExposeEvaluate getLastInfoToBeReviewedByCid(Long cid);
    RiskExposeEvaluate get(Long id);
    RiskExposeEvaluate getById(Long id);
    List<RiskExposeEvaluate> getInfoList(List<Long> ids);
    RiskDecisionVo queryTouchNumAndLevel(Long evId);
    Integer getIsFangSheRiskInfoComplete(Long riskId, Long cid);
    List<RiskExposeEvaluate> getTouchHarmPeopleNumber(List<Long> cids);
    List<RiskExposeEvaluate> getListByParam(EvQueryParam param, String orderBy);
}
