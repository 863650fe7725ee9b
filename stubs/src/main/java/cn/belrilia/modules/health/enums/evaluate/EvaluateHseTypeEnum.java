// Stand-in for cn.belrilia.modules.health.enums.evaluate.EvaluateHseTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.evaluate;

import lombok.Getter;

/** 安评与自评类别 */
@Getter
public enum EvaluateHseTypeEnum {
    safety((byte) 1, "安全评价"),
    self((byte) 2, "自评");
    private final Byte value;
    private final String name;
    EvaluateHseTypeEnum(Byte value, String name) { this.value = value; this.name = name; }

    public static String getEvaluateTypeName(byte value) {
        for (EvaluateHseTypeEnum e : values()) { if (e.value == value) return e.name; }
        return null;
    }
}
