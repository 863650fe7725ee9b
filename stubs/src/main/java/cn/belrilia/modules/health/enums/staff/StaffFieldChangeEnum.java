// Stand-in for cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum, absent outside code; the staff fields whose changes are logged.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum StaffFieldChangeEnum {
    STAFF_EXPORT("staffExport");

    private final String code;

    StaffFieldChangeEnum(String code) {
        this.code = code;
    }
}
