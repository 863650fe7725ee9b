// Stand-in for cn.belrilia.modules.health.enums.wmbase.WmBaseTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.wmbase;

import lombok.Getter;

/** 警示标识类型（WmBase.signType） */
@Getter
public enum WmBaseTypeEnum {
    SIGN((byte) 1, "警示标识"), CARD((byte) 2, "告知卡");
    private final Byte value;
    private final String name;
    WmBaseTypeEnum(Byte value, String name) { this.value = value; this.name = name; }

    public static String nameOf(Number value) {
        for (WmBaseTypeEnum e : values()) {
            if (value != null && e.value == value.byteValue()) {
                return e.name;
            }
        }
        return null;
    }
}
