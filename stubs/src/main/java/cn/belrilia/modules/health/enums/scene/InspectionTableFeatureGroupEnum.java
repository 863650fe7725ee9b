// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionTableFeatureGroupEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查表特征分组 */
@lombok.Getter
public enum InspectionTableFeatureGroupEnum {
    range((byte) 1, "检查范围"),
    inspectionType((byte) 2, "检查类型"),
    typeSub((byte) 3, "子类型");

    private final Byte value;
    private final String name;

    InspectionTableFeatureGroupEnum(Byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
