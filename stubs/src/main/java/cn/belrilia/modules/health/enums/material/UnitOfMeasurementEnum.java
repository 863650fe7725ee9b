// Stand-in for cn.belrilia.modules.health.enums.material.UnitOfMeasurementEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 计量单位 */
@Getter
public enum UnitOfMeasurementEnum {
    ton(1, "吨"),
    kilogram(2, "千克"),
    cubicMeter(3, "立方米"),
    liter(4, "升");
    private final Integer value;
    private final String name;
    UnitOfMeasurementEnum(Integer value, String name) { this.value = value; this.name = name; }
}
