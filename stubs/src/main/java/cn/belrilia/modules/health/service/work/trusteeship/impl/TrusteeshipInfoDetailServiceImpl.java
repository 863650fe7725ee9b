// Stand-in for the back-end ITrusteeshipInfoDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.trusteeship.impl;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class TrusteeshipInfoDetailServiceImpl implements ITrusteeshipInfoDetailService {
    @Override
    public TrusteeshipInfoDetail getById(Long id) {
        return MemoryStore.copyOf(TrusteeshipInfoDetail.class, id);
    }
}
