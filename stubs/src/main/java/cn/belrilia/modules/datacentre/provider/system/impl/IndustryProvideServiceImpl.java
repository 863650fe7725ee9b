// Stand-in for the back-end IndustryProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 行业 */
@Primary
@DubboService(version = "1.0.0")
public class IndustryProvideServiceImpl implements IndustryProvideService {

    /** 名称相同的行业 */
    @Override
    public List<IndustryModel> getIndustryListByNames(String name) {
        return MemoryStore.list(IndustryModel.class, i -> Objects.equals(i.getName(), name));
    }
}
