// Stand-in for cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 隐患等级 */
@lombok.Getter
public enum ReformItemLevelEnum {
    general((byte) 1, "一般隐患"),
    major((byte) 2, "重大隐患");

    private final Byte value;
    private final String name;

    ReformItemLevelEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
