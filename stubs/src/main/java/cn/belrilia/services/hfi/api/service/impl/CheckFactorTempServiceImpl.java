// Stand-in for the back-end ICheckFactorTempService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.services.hfi.api.service.ICheckFactorTempService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CheckFactorTempServiceImpl implements ICheckFactorTempService {

    /** 企业接触的危害因素按类别统计：[{harmType, workNum, harmFactorNum}] */
    @Override
    public List<Map<String, Object>> getEvDataStatModels(Long cid) {
        // Types are keyed as text, so a null type becomes "null", and the TreeMap orders keys as
        // strings, e.g. "10" before "2".
        Map<String, List<HarmfactorWorkSourceInfoVo>> byType = MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()))
                .stream().collect(Collectors.groupingBy(h -> String.valueOf(h.getHarmType()), java.util.TreeMap::new, Collectors.toList()));
        return byType.entrySet().stream().map(e -> Map.<String, Object>of("harmType", e.getKey(),
                "workNum", e.getValue().stream().map(HarmfactorWorkSourceInfoVo::getWorkId).distinct().count(),
                "harmFactorNum", e.getValue().stream().map(HarmfactorWorkSourceInfoVo::getHarmId).distinct().count())).collect(Collectors.toList());
    }
}
