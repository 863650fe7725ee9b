// Stand-in for cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 整改来源（简版） */
@lombok.Getter
public enum ReformSourceLiteEnum {
    sceneInspection((byte) 1, "隐患排查"),
    harmFactorInspection((byte) 3, "危害因素检测"),
    other((byte) 9, "其他");

    private final Byte value;
    private final String name;

    ReformSourceLiteEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getSourceNameByValue(Byte value) {
        return java.util.Arrays.stream(values()).filter(e -> e.value.equals(value)).map(ReformSourceLiteEnum::getName).findFirst().orElse(null);
    }
}
