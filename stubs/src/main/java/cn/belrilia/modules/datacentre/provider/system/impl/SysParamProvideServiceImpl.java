// Stand-in for the back-end ISysParamProvideService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.system.impl;

import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class SysParamProvideServiceImpl implements ISysParamProvideService {

    @Override
    public SysParamModel getById(Long id) {
        return MemoryStore.copyOf(SysParamModel.class, id);
    }
}
