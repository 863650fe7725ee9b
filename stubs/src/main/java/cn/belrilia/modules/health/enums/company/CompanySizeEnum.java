// Stand-in for cn.belrilia.modules.health.enums.company.CompanySizeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.company;

/** 企业规模 */
@lombok.Getter
public enum CompanySizeEnum {
    BIG((byte) 1, "大型"), MIDDLE((byte) 2, "中型"), SMALL((byte) 3, "小型"), MICRO((byte) 4, "微型");

    private final Byte code;
    private final String name;

    CompanySizeEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public static Byte getCodeByName(String name) {
        return java.util.Arrays.stream(values()).filter(e -> e.name.equals(name)).map(e -> e.code).findFirst().orElse(null);
    }
}
