// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionResultEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查结论 */
@lombok.Getter
public enum InspectionResultEnum {
    pass((byte) 1, "合格"),
    fail((byte) 2, "不合格");

    private final Byte value;
    private final String name;

    InspectionResultEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
