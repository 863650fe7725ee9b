// Stand-in for cn.belrilia.modules.health.enums.material.ShapeStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 形态 */
@Getter
public enum ShapeStateEnum {
    solid(1, "固态"),
    liquid(2, "液态"),
    gas(3, "气态");
    private final Integer value;
    private final String name;
    ShapeStateEnum(Integer value, String name) { this.value = value; this.name = name; }
}
