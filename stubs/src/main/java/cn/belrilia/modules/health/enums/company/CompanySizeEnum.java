// Stand-in for cn.belrilia.modules.health.enums.company.CompanySizeEnum, absent outside code: company size classes.
package cn.belrilia.modules.health.enums.company;

import java.util.Arrays;

/** 企业规模 */
public enum CompanySizeEnum {
    BIG((byte) 1, "大型"),
    MIDDLE((byte) 2, "中型"),
    SMALL((byte) 3, "小型"),
    MICRO((byte) 4, "微型");

    private final Byte code;
    private final String name;

    CompanySizeEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 按编码取名称，未知为空串 */
    public static String getName(Byte code) {
        return Arrays.stream(values()).filter(v -> v.code.equals(code)).map(v -> v.name).findFirst().orElse("");
    }
}
