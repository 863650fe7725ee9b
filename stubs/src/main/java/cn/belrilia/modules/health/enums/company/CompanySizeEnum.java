// Stand-in for cn.belrilia.modules.health.enums.company.CompanySizeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;
import java.util.Arrays;

/** 企业规模 */
@Getter
@AllArgsConstructor
public enum CompanySizeEnum {
    Large((byte) 1, "大型"),
    Medium((byte) 2, "中型"),
    Small((byte) 3, "小型"),
    Micro((byte) 4, "微型"),
    Undivided((byte) 5, "未划分");

    private final Byte code;
    private final String name;

    public static String getName(Byte code) {
        for (CompanySizeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return null;
    }

    public static Byte getCodeByName(String name) {
        return java.util.Arrays.stream(values()).filter(e -> e.name.equals(name)).map(e -> e.code).findFirst().orElse(null);
    }
}
