// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

import lombok.Getter;

/** 现场检查类别 */
@Getter
public enum InspectionTypeEnum {
    handover((byte) 1, "交接检查"),
    daily((byte) 2, "日常检查"),
    special((byte) 2, "专项检查"),
    superiorsInspect((byte) 9, "上级监督检查")
;
    private final Byte value;
    private final String name;
    InspectionTypeEnum(Byte value, String name) { this.value = value; this.name = name; }

    public static String getNameByValue(byte value) {
        for (InspectionTypeEnum e : values()) { if (e.value == value) return e.name; }
        return null;
    }

    public static boolean isSuperiorsType(Byte value) {
        return superiorsInspect.value.equals(value);
    }
}
