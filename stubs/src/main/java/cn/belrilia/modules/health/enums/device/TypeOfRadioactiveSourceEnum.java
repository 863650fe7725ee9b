// Stand-in for cn.belrilia.modules.health.enums.device.TypeOfRadioactiveSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.device;

import lombok.Getter;

/** 放射源类型 */
@Getter
public enum TypeOfRadioactiveSourceEnum {
    sealed(1, "密封源"), unsealed(2, "非密封源");

    private final Integer value;
    private final String name;

    TypeOfRadioactiveSourceEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
