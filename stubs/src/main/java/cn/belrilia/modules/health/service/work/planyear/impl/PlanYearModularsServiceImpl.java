// Stand-in for the back-end IPlanYearModularsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PlanYearModularsServiceImpl implements IPlanYearModularsService {

    @Override
    public PlanYearModulars getByModularCode(String modularCode) {
        PlanYearModulars m = modularCode == null ? null : MemoryStore.findOne(PlanYearModulars.class, x -> modularCode.equals(x.getModularCode()));
        return m == null ? null : ObjectUtil.cloneByStream(m);
    }

    @Override
    public PlanYearModulars getById(Long id) {
        return MemoryStore.copyOf(PlanYearModulars.class, id);
    }
}
