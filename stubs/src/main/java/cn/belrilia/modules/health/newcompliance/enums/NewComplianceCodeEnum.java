// Stand-in for cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 合规指标编码（新版） */
@Getter
@AllArgsConstructor
public enum NewComplianceCodeEnum {
    CODE03("03"),
    CODE09("09"),
    CODE15("15");

    private final String code;
}
