// Stand-in for cn.belrilia.modules.health.enums.shield.ShieldCycleUnitEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.shield;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 防护用品发放周期单位 */
@Getter
@AllArgsConstructor
public enum ShieldCycleUnitEnum {
    day((byte) 1, "天"), month((byte) 2, "月"), year((byte) 3, "年");

    private final Byte code;
    private final String name;
}
