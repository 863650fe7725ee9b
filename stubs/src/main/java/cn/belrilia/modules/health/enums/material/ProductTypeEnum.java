// Stand-in for cn.belrilia.modules.health.enums.material.ProductTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 产品类型 */
@Getter
public enum ProductTypeEnum {
    product(1, "产品"),
    intermediateProducts(4, "中间产品");
    private final Integer value;
    private final String name;
    ProductTypeEnum(Integer value, String name) { this.value = value; this.name = name; }
}
