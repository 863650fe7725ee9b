// Stand-in for the back-end IShieldUseRuleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime;
import cn.belrilia.modules.health.entity.work.shield.L09PpeSelection;
import cn.belrilia.modules.health.entity.work.shield.L09WorkType;
import cn.belrilia.modules.health.service.work.shield.IShieldUseRuleService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 标准工种的防护用品选用规则与使用期限 */
@Primary
@DubboService
public class ShieldUseRuleServiceImpl implements IShieldUseRuleService {

    @Override
    public List<L09WorkType> listAllWorkType() {
        return MemoryStore.all(L09WorkType.class);
    }

    @Override
    public L09WorkType getWorkTypeById(Long id) {
        return MemoryStore.copyOf(L09WorkType.class, id);
    }

    @Override
    public List<L09PpeSelection> getSelection(L09WorkType workType) {
        return MemoryStore.list(L09PpeSelection.class, s -> workType != null && Objects.equals(s.getWorkTypeId(), workType.getId()));
    }

    @Override
    public List<L09PpeLifetime> getLifetime(L09WorkType workType) {
        return MemoryStore.list(L09PpeLifetime.class, s -> workType != null && Objects.equals(s.getWorkTypeId(), workType.getId()));
    }
}
