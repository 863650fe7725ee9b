// Stand-in for cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.QueryPageRiskEvDataParam;
import com.github.pagehelper.PageInfo;

/** 暴露风险评估数据 */
public interface IRiskExposeEvaluateDataService {
    Integer selfCheckSixResult(Long evId);
    boolean isOverQuotaByEvId(Long evId);
    PageInfo<RiskExposeEvaluateData> queryPageDataList(QueryPageRiskEvDataParam param);
}
