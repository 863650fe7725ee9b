// Stand-in for cn.belrilia.modules.health.enums.device.DeviceSpecialStrengthEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.device;

import lombok.Getter;

/** 放射源源强类别 */
@Getter
public enum DeviceSpecialStrengthEnum {
    I(1, "Ⅰ类"), II(2, "Ⅱ类"), III(3, "Ⅲ类"), IV(4, "Ⅳ类"), V(5, "Ⅴ类");

    private final Integer value;
    private final String name;

    DeviceSpecialStrengthEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
