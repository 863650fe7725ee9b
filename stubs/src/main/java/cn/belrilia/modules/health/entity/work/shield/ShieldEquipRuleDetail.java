// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 规则中的防护用品（protectId 为目录 ProtectList 的 id；cycle+cycleUnit 发放周期） */
@Data
public class ShieldEquipRuleDetail implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long ruleId;
    private Long workId;
    private Long protectId;
    private String shieldType;
    private String detailName;
    private String proLevel;
    private String func;
    private String shieldDesc;
    private Integer cycle;
    private Byte cycleUnit;
    private Byte countUnit;
    private String countUnitName;
    private Integer amount;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
