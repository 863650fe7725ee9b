// Stand-in for the back-end IWandaDictionaryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.wanda.api.service.impl;

import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 字典：危害因素为字典 8 */
@Primary
@DubboService
public class WandaDictionaryServiceImpl implements IWandaDictionaryService {

    private static final long RISK_FACTOR_DICT = 8L;

    /** 危害因素：编码到字典值 */
    @Override
    public Map<String, WandaDictValue> getAllWandRiskFactorByCache() {
        return MemoryStore.list(WandaDictValue.class, v -> v.getDictId() == RISK_FACTOR_DICT).stream()
                .collect(Collectors.toMap(WandaDictValue::getValueCode, v -> v, (a, b) -> a, LinkedHashMap::new));
    }

    /** 某字典：编码到名称 */
    @Override
    public Map<String, String> getDictValueByCodeCache(Long dictId) {
        return MemoryStore.list(WandaDictValue.class, v -> Objects.equals(v.getDictId(), dictId)).stream()
                .collect(Collectors.toMap(WandaDictValue::getValueCode, WandaDictValue::getValueLabel, (a, b) -> a, LinkedHashMap::new));
    }
}
