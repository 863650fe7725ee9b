// Stand-in for cn.belrilia.modules.health.enums.material.EhsWrapperTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.material;

import lombok.Getter;

/** EHS 包装类别 */
@Getter
public enum EhsWrapperTypeEnum {
    one(1, "I类包装"),
    two(2, "II类包装"),
    three(3, "III类包装");
    private final Integer value;
    private final String name;
    EhsWrapperTypeEnum(Integer value, String name) { this.value = value; this.name = name; }
}
