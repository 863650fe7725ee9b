// Stand-in for the back-end IWandaDictionaryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.wanda.api.service.impl;

import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.*;

@Primary
@DubboService
public class WandaDictionaryServiceImpl implements IWandaDictionaryService {

    /** 职业病危害因素（疑似职业病）字典的编码 */
    static final long RISK_FACTOR_DICT = 30L;

    /** 字典 dictCode 的值：编码 -> 名称 */
    @Override
    public Map<String, String> getDictValueByCodeCache(Long dictCode) {
        Map<String, String> map = new LinkedHashMap<>();
        MemoryStore.list(WandaDictValue.class, v -> Objects.equals(dictCode, v.getDictCode())).forEach(v -> map.put(v.getValueCode(), v.getValueLabel()));
        return map;
    }

    /** 职业病危害因素字典的值：编码 -> 字典值 */
    @Override
    public Map<String, WandaDictValue> getAllWandRiskFactorByCache() {
        Map<String, WandaDictValue> map = new LinkedHashMap<>();
        MemoryStore.list(WandaDictValue.class, v -> v.getDictCode() != null && v.getDictCode() == RISK_FACTOR_DICT).forEach(v -> map.put(v.getValueCode(), ObjectUtil.cloneByStream(v)));
        return map;
    }
}
