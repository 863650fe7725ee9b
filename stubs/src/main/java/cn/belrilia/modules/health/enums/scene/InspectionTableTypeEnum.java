// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查表类型 */
@lombok.Getter
public enum InspectionTableTypeEnum {
    occupationalHelath((byte) 1, "职业卫生"),
    security((byte) 2, "安全生产");

    private final Byte value;
    private final String name;

    InspectionTableTypeEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
