// Stand-in for cn.belrilia.modules.health.enums.material.MaterialTypeIsZjProjEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 物料类型（浙江项目） */
@Getter
public enum MaterialTypeIsZjProjEnum {
    rawMaterial(2, "原料"),
    auxiliaryMaterial(3, "辅料"),
    intermediateProducts(4, "中间产品");
    private final Integer value;
    private final String name;
    MaterialTypeIsZjProjEnum(Integer value, String name) { this.value = value; this.name = name; }
}
