// Stand-in for cn.belrilia.modules.health.enums.material.UseStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 使用状态 */
@Getter
public enum UseStateEnum {
    inUse(1, "在用"),
    stopped(2, "停用");
    private final Integer value;
    private final String name;
    UseStateEnum(Integer value, String name) { this.value = value; this.name = name; }
}
