// Stand-in for cn.belrilia.modules.health.enums.material.MaterialTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 物料类型 */
@Getter
public enum MaterialTypeEnum {
    product(1, "产品"),
    rawMaterial(2, "原料"),
    auxiliaryMaterial(3, "辅料");
    private final Integer value;
    private final String name;
    MaterialTypeEnum(Integer value, String name) { this.value = value; this.name = name; }
}
