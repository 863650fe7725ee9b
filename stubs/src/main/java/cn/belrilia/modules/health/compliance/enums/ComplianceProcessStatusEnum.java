// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceProcessStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.Getter;

/** 过程记录状态 */
@Getter
public enum ComplianceProcessStatusEnum {
    VERIFY(1, "审核中"),
    PASS(2, "通过"),
    REJECT(3, "驳回");

    private final Integer key;
    private final String value;

    ComplianceProcessStatusEnum(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
