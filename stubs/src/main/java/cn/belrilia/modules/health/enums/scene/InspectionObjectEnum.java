// Stand-in for cn.belrilia.modules.health.enums.scene.InspectionObjectEnum, absent outside value; only the members the web module uses.
package cn.belrilia.modules.health.enums.scene;

/** 检查对象 */
@lombok.Getter
public enum InspectionObjectEnum {
    inspectionType1("1", "职业卫生"),
    inspectionType2("2", "隐患排查"),
    inspectionTypeSuper("9", "上级监督检查"),
    inspectionTypeAll("1,2", "全部");

    private final String value;
    private final String name;

    InspectionObjectEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }
}
