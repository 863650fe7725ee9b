// Stand-in for cn.belrilia.modules.health.newcompliance.enums.NewComplianceExitTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.Getter;

/** 退出项类型（新版） */
@Getter
public enum NewComplianceExitTypeEnum {
    FINE(1, "罚款"),
    OCCUPATIONAL_DISEASE_1_4(2, "职业病1-4例"),
    OCCUPATIONAL_DISEASE_5(3, "职业病5例及以上"),
    FALSIFICATION(4, "弄虚作假"),
    REFERENCE_DATA(6, "职业病参考数据");

    private final Integer key;
    private final String value;

    NewComplianceExitTypeEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
