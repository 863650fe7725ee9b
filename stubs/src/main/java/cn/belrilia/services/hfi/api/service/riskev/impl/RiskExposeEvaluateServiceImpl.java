// Stand-in for the back-end IRiskExposeEvaluateService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.riskev.impl;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class RiskExposeEvaluateServiceImpl implements IRiskExposeEvaluateService {

    /** 各企业最近一次评估的接害人数 */
    @Override
    public List<RiskExposeEvaluate> getTouchHarmPeopleNumber(List<Long> cids) {
        return cids.stream().map(cid -> MemoryStore.list(RiskExposeEvaluate.class, r -> Objects.equals(cid, r.getCid())).stream()
                .max(java.util.Comparator.comparing(RiskExposeEvaluate::getId)).orElse(null)).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
