// Stand-in for the back-end IMicroCompanyRiskExposeEvaluateDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.riskev.impl;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyQueryPageRiskEvDataParam;
import cn.belrilia.services.hfi.api.service.riskev.IMicroCompanyRiskExposeEvaluateDataService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 小微企业暴露风险评估数据 */
@Primary
@DubboService
public class MicroCompanyRiskExposeEvaluateDataServiceImpl implements IMicroCompanyRiskExposeEvaluateDataService {

    @Override
    public PageInfo<MicroCompanyRiskExposeEvaluateData> queryPageDataList(MicroCompanyQueryPageRiskEvDataParam param) {
        return MemoryStore.page(MemoryStore.list(MicroCompanyRiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), param.getEvId())), param.getPage(), param.getRows());
    }
}
