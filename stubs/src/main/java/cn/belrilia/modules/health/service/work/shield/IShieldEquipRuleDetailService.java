// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import java.util.List;

/** 规则中的防护用品 */
public interface IShieldEquipRuleDetailService {
    List<ShieldEquipRuleDetail> getDetailList(ShieldEquipRuleDetail param);
    List<ShieldEquipRuleDetail> getDetailTable(ShieldEquipRuleDetail param);
    List<ShieldEquipRuleDetail> getDetailTableV2_9(Long cid, List<Long> ruleIds);
    void updateByProtects(Long ruleId, String[] checkedProtectIds, String[] removedProtectIds, Long staffId, Long cid);
    void updateByProtects(ShieldEquipRule rule, String[] removedProtectIds);
}
