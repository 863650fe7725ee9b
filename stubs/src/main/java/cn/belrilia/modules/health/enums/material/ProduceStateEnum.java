// Stand-in for cn.belrilia.modules.health.enums.material.ProduceStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** 生产状态 */
@Getter
public enum ProduceStateEnum {
    producing(1, "在产"),
    stopped(2, "停产");
    private final Integer value;
    private final String name;
    ProduceStateEnum(Integer value, String name) { this.value = value; this.name = name; }
}
