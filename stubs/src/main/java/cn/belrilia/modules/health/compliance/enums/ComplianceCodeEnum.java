// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 合规指标编码 */
@Getter
@AllArgsConstructor
public enum ComplianceCodeEnum {
    CODE03("03"),
    CODE08("08"),
    CODE09("09"),
    CODE11("11"),
    CODE15("15");

    private final String code;
}
