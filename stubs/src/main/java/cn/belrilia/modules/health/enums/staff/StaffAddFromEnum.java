// Stand-in for cn.belrilia.modules.health.enums.staff.StaffAddFromEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum StaffAddFromEnum {
    supervise_manager_or_single_add1(5),
    /** 本系统新增 */
    belrilia_staff_add(1);
    private final Byte value;
    StaffAddFromEnum(int value) { this.value = (byte) value; }
}
