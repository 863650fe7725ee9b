// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查类型 */
@lombok.Getter
public enum InspectionTypeEnum {
    daily((byte) 1, "日常检查"),
    special((byte) 2, "专项检查"),
    superiorsInspect((byte) 9, "上级监督检查");

    private final Byte value;
    private final String name;

    InspectionTypeEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }

    public static boolean isSuperiorsType(Byte value) {
        return superiorsInspect.value.equals(value);
    }
}
