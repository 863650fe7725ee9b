// Stand-in for the back-end IWandaDeclareService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.wanda.api.service.impl;

import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.stub.MemoryStore;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 危害项目申报 */
@Primary
@DubboService
public class WandaDeclareServiceImpl implements IWandaDeclareService {

    @Override
    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        return MemoryStore.list(WandaDeclare.class, d -> Objects.equals(d.getCid(), cid) && d.getDeclareDate() != null).stream()
                .max(Comparator.comparing(WandaDeclare::getDeclareDate)).orElse(null);
    }
}
