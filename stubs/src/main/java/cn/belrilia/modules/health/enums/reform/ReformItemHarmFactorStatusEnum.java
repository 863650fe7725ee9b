// Stand-in for cn.belrilia.modules.health.enums.reform.ReformItemHarmFactorStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 危害因素复测状态 */
@lombok.Getter
public enum ReformItemHarmFactorStatusEnum {
    normal((byte) 0, "待复测"),
    ignore((byte) 1, "已忽略");

    private final Byte value;
    private final String name;

    ReformItemHarmFactorStatusEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }

    public static ReformItemHarmFactorStatusEnum getByValue(Byte value) {
        return java.util.Arrays.stream(values()).filter(e -> e.value.equals(value)).findFirst().orElse(null);
    }
}
