// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查表类型（与 SceneInspection.tableType 同值） */
public enum InspectionTableTypeEnum {
    occupationalHelath(1), security(2);

    private final int value;

    InspectionTableTypeEnum(int value) {
        this.value = value;
    }

    public Byte getValue() {
        return (byte) value;
    }
}
