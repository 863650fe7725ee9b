// Stand-in for cn.belrilia.modules.health.enums.device.RadiationDeviceTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.device;

import lombok.Getter;

/** 射线装置类型 */
@Getter
public enum RadiationDeviceTypeEnum {
    I(1, "Ⅰ类"), II(2, "Ⅱ类"), III(3, "Ⅲ类");

    private final Integer value;
    private final String name;

    RadiationDeviceTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
