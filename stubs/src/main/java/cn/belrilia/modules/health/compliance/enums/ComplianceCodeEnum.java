// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.Getter;

/** 合规项编码 */
@Getter
public enum ComplianceCodeEnum {
    CODE13("13"), CODE11("11");
    private final String code;
    ComplianceCodeEnum(String code) { this.code = code; }
}
