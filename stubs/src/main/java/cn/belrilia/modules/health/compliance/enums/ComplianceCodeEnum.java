// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.Getter;

/** 合规项编码 */
@Getter
public enum ComplianceCodeEnum {
    CODE13("13", "警示标识"),
    CODE03("03", "管理制度"),
    CODE09("09", "劳动者培训")
;
    private final String code;
    private final String name;
    ComplianceCodeEnum(String code, String name) { this.code = code; this.name = name; }
}
