// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceExitTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.Getter;

/** 退出项类型 */
@Getter
public enum ComplianceExitTypeEnum {
    FINE(1, "罚款"),
    OCCUPATIONAL_DISEASE_1_2(2, "职业病1-2例"),
    OCCUPATIONAL_DISEASE_3_4(3, "职业病3-4例"),
    OCCUPATIONAL_DISEASE_5(4, "职业病5例及以上"),
    OTHER(5, "其他"),
    REFERENCE_DATA(6, "职业病参考数据");

    private final Integer key;
    private final String value;

    ComplianceExitTypeEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
