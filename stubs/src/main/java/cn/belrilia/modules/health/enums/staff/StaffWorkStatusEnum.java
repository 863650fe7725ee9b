// Stand-in for cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum, absent outside code; a staff post's work status.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum StaffWorkStatusEnum {
    ONWORKING((byte) 1, "在岗"), NOWORKED((byte) 2, "离岗"), FURLOUGH((byte) 3, "伤病/休假");

    private final byte value;
    private final String name;

    StaffWorkStatusEnum(byte value, String name) {
        this.value = value;
        this.name = name;
    }
}
