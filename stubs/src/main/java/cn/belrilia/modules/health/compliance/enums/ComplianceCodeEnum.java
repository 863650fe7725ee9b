// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.Getter;

/** 合规项编码 */
@Getter
public enum ComplianceCodeEnum {
    CODE03("03"), CODE05("05"), CODE08("08"), CODE09("09"), CODE11("11"), CODE12("12"), CODE13("13"), CODE14("14"), CODE15("15");

    private final String code;

    ComplianceCodeEnum(String code) {
        this.code = code;
    }
}
