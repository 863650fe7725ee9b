// Stand-in for the back-end IRiskExposeEvaluateDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.riskev.impl;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.QueryPageRiskEvDataParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 暴露风险评估数据 */
@Primary
@DubboService
public class RiskExposeEvaluateDataServiceImpl implements IRiskExposeEvaluateDataService {

    private static List<RiskExposeEvaluateData> data(Long evId) {
        return MemoryStore.list(RiskExposeEvaluateData.class, d -> Objects.equals(d.getEvId(), evId));
    }

    /** 自查第 6 项应选结果：1 无超标须选“符合”，2 有超标不可选“符合”；无评估数据为 null */
    @Override
    public Integer selfCheckSixResult(Long evId) {
        List<RiskExposeEvaluateData> list = data(evId);
        return list.isEmpty() ? null : isOverQuotaByEvId(evId) ? 2 : 1;
    }

    @Override
    public boolean isOverQuotaByEvId(Long evId) {
        return data(evId).stream().anyMatch(d -> Boolean.TRUE.equals(d.getOverQuota()));
    }

    @Override
    public PageInfo<RiskExposeEvaluateData> queryPageDataList(QueryPageRiskEvDataParam param) {
        return MemoryStore.page(data(param.getEvId()), param.getPage(), param.getRows());
    }
}
