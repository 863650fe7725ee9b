// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.util.List;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import lombok.Data;

/** 呼吸防护推荐：浓度/限值 = 危害倍数，推荐 apf 不小于倍数的用品 */
@Data
public class ShieldEquipRuleHarm implements java.io.Serializable {
    private Long ruleId;
    private Long harmfactorId;
    private String harmfactorName;
    private Double concentration;
    private Double limitValue;
    private Double ratio;
    private List<ProtectList> protects;
}
