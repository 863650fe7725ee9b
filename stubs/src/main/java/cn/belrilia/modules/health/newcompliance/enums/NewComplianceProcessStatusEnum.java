// Stand-in for cn.belrilia.modules.health.newcompliance.enums.NewComplianceProcessStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.Getter;

/** 过程记录状态 */
@Getter
public enum NewComplianceProcessStatusEnum {
    VERIFY(1, "审核中"),
    PASS(2, "通过"),
    REJECT(3, "驳回");

    private final Integer key;
    private final String value;

    NewComplianceProcessStatusEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
