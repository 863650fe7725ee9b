// Stand-in for cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum, absent outside code: the check state of an imported row.
package cn.belrilia.modules.health.enums.staff;

/** 导入行校验状态 */
public enum StaffInfoImportStateEnum {
    normal(0),
    error(1);

    private final int value;

    StaffInfoImportStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
