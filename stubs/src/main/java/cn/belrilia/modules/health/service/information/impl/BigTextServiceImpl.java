// Stand-in for the back-end IBigTextService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.information.impl;

import cn.belrilia.modules.health.entity.information.BigText;
import cn.belrilia.modules.health.service.information.IBigTextService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class BigTextServiceImpl implements IBigTextService {

    @Override
    public BigText getById(Long id) {
        return MemoryStore.copyOf(BigText.class, id);
    }
}
