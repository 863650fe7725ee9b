// Stand-in for cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateDataService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyQueryPageRiskEvDataParam;
import com.github.pagehelper.PageInfo;

/** 小微企业暴露风险评估数据 */
public interface IMicroCompanyRiskExposeEvaluateDataService {
    PageInfo<MicroCompanyRiskExposeEvaluateData> queryPageDataList(MicroCompanyQueryPageRiskEvDataParam param);
}
