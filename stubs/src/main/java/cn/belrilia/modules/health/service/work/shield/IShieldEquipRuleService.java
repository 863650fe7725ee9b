// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import java.util.List;

/** 岗位防护用品配备规则 */
public interface IShieldEquipRuleService {
    ShieldEquipRule getRuleInfoById(Long id);
    List<HarmfactorWorkInfo> getHarmfactorListByRule(Long ruleId);
    List<Long> getIdsByWorkIds(List<Long> workIds);
}
