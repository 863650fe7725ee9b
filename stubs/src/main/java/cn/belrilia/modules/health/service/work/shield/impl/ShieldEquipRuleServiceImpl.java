// Stand-in for the back-end IShieldEquipRuleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 岗位防护用品配备规则 */
@Primary
@DubboService
public class ShieldEquipRuleServiceImpl implements IShieldEquipRuleService {

    /** 规则及其用品 */
    @Override
    public ShieldEquipRule getRuleInfoById(Long id) {
        ShieldEquipRule rule = MemoryStore.copyOf(ShieldEquipRule.class, id);
        if (rule != null) {
            rule.setDetails(MemoryStore.list(ShieldEquipRuleDetail.class, d -> Objects.equals(d.getRuleId(), id)));
        }
        return rule;
    }

    /** 规则所属岗位接触的危害因素 */
    @Override
    public List<HarmfactorWorkInfo> getHarmfactorListByRule(Long ruleId) {
        ShieldEquipRule rule = MemoryStore.get(ShieldEquipRule.class, ruleId);
        return rule == null ? List.of() : MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(h.getWorkId(), rule.getWorkId()) && Objects.equals(h.getCid(), rule.getCid()))
                .stream().map(h -> {
                    HarmfactorWorkInfo info = new HarmfactorWorkInfo();
                    info.setHarmfactorId(h.getHarmId());
                    info.setHarmfactorName(h.getHarmName());
                    info.setWorkId(h.getWorkId());
                    info.setWorkName(rule.getWorkName());
                    return info;
                }).collect(Collectors.toList());
    }

    @Override
    public List<Long> getIdsByWorkIds(List<Long> workIds) {
        return MemoryStore.list(ShieldEquipRule.class, r -> workIds.contains(r.getWorkId()) && !Boolean.FALSE.equals(r.getIsValid()))
                .stream().map(ShieldEquipRule::getId).collect(Collectors.toList());
    }
}
