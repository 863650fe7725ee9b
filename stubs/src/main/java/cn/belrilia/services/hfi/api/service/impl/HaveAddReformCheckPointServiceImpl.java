// Stand-in for the back-end IHaveAddReformCheckPointService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.IHaveAddReformCheckPointService;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 已生成整改的检测点：按整改项找出其来源检测 */
@Primary
@DubboService
public class HaveAddReformCheckPointServiceImpl implements IHaveAddReformCheckPointService {

    /** 整改项来源批次（检测 id）对应的检测 */
    @Override
    public List<Long> getCheckIdsByBatchNo(List<Long> reformIds) {
        return reformIds.stream().map(id -> MemoryStore.get(ReformItemBasicHarmFactor.class, id)).filter(r -> r != null && r.getBatch() != null)
                .map(r -> Long.valueOf(r.getBatch().replaceAll("\\D", "0"))).filter(id -> MemoryStore.get(CheckPlan.class, id) != null).distinct().collect(Collectors.toList());
    }
}
