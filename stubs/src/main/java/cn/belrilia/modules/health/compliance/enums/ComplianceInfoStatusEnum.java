// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.Getter;

/** 企业合规状态（key 即合规信息的 status） */
@Getter
public enum ComplianceInfoStatusEnum {
    COMPLIANT(1, "合规"),
    BASIC_COMPLIANT(2, "基本合规"), EVALUATION_IN_PROGRESS(3, "评估中"), NON_COMPLIANT_INDEX(4, "指标不合规"),
    NON_COMPLIANT_EXIT_ITEMS(5, "存在否决项"), NON_COMPLIANCE(6, "不合规");

    private final Integer key;
    private final String desc;

    ComplianceInfoStatusEnum(Integer key, String desc) {
        this.key = key;
        this.desc = desc;
    }
}
