// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldUseRuleService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime;
import cn.belrilia.modules.health.entity.work.shield.L09PpeSelection;
import cn.belrilia.modules.health.entity.work.shield.L09WorkType;
import java.util.List;

/** 标准工种的防护用品选用与使用期限 */
public interface IShieldUseRuleService {
    List<L09WorkType> listAllWorkType();
    L09WorkType getWorkTypeById(Long id);
    List<L09PpeSelection> getSelection(L09WorkType workType);
    List<L09PpeLifetime> getLifetime(L09WorkType workType);
}
