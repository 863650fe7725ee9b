// Stand-in for cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 隐患分类 */
@lombok.Getter
public enum ReformItemTypeEnum {
    management((byte) 1, "管理类"),
    site((byte) 2, "现场类");

    private final Byte value;
    private final String name;

    ReformItemTypeEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
