// Stand-in for cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.reform;

/** 验收结果 */
@lombok.Getter
public enum AcceptanceResultEnum {
    qualified((byte) 1, "合格"),
    unqualified((byte) 2, "不合格");

    private final Byte value;
    private final String name;

    AcceptanceResultEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
