// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionTableNativeCodeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查表类别 */
@lombok.Getter
public enum InspectionTableNativeCodeEnum {
    custom((byte) 1, "自定义"),
    device((byte) 2, "设备"),
    emergencyMaterial((byte) 3, "应急物资"),
    reformItem((byte) 4, "整改项"),
    warningSigns((byte) 5, "警示标志");

    private final Byte value;
    private final String name;

    InspectionTableNativeCodeEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }

    /** 导出模板文件名（webapp/template/scene/ 下） */
    public static String getTemplateFileName(Byte value) {
        return java.util.Arrays.stream(values()).filter(e -> e.value.equals(value) && e != emergencyMaterial).map(e -> e.name() + ".xls").findFirst().orElse(null);
    }
}
