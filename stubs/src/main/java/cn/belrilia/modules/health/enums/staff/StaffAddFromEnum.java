// Stand-in for cn.belrilia.modules.health.enums.staff.StaffAddFromEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum StaffAddFromEnum {
    supervise_manager_or_single_add1(5);
    private final Integer value;
    StaffAddFromEnum(Integer value) { this.value = value; }
}
