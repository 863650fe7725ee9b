// Stand-in for the back-end IHarmFactorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.riskFactors.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class HarmFactorServiceImpl implements IHarmFactorService {

    /** 按 id 取危害因素 */
    @Override
    public HarmFactor getThisById(Long id) {
        return MemoryStore.copyOf(HarmFactor.class, id);
    }

    /** 按逗号分隔的 id 取危害因素 */
    @Override
    public java.util.List<HarmFactor> getHarmByIds(String ids) {
        return cn.hutool.core.util.StrUtil.split(ids == null ? "" : ids, ',', true, true).stream()
                .map(id -> MemoryStore.copyOf(HarmFactor.class, id)).filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.toList());
    }
}
