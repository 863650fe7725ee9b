// Stand-in for cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.staff;

/** 导入行状态 */
public enum StaffInfoImportStateEnum {
    normal(0), error(1);

    private final int value;

    StaffInfoImportStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
