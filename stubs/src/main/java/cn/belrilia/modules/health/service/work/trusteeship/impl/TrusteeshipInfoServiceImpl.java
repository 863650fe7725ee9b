// Stand-in for the back-end ITrusteeshipInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class TrusteeshipInfoServiceImpl implements ITrusteeshipInfoService {
    @Override
    public TrusteeshipInfo getById(Long id) {
        return MemoryStore.copyOf(TrusteeshipInfo.class, id);
    }
}
