// Stand-in for the data centre's IndustryProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 行业 */
@Primary
@DubboService(version = "1.0.0")
public class IndustryProvideServiceImpl implements IndustryProvideService {

    @Override
    public IndustryModel getIndustryById(Long id) {
        return MemoryStore.copyOf(IndustryModel.class, id);
    }
}
