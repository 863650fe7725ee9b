// Stand-in for cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum, absent outside code; the check state of an import row.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum StaffInfoImportStateEnum {
    normal(0), error(1), exist(2);

    private final int value;

    StaffInfoImportStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
