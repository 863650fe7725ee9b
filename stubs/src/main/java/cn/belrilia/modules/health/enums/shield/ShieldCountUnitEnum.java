// Stand-in for cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.shield;

import java.util.Arrays;
import lombok.AllArgsConstructor;
import lombok.Getter;

/** 防护用品计数单位 */
@Getter
@AllArgsConstructor
public enum ShieldCountUnitEnum {
    one((byte) 1, "个"), pair((byte) 2, "副"), piece((byte) 3, "件"), set((byte) 4, "套"), box((byte) 5, "盒");

    private final Byte code;
    private final String name;

    /** 按名称取编码，无则 null */
    public static Byte getCodeByName(String name) {
        return Arrays.stream(values()).filter(e -> e.name.equals(name)).map(e -> e.code).findFirst().orElse(null);
    }

    /** 按编码取名称，无则 null */
    public static String getNameByCode(Byte code) {
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).map(e -> e.name).findFirst().orElse(null);
    }
}
