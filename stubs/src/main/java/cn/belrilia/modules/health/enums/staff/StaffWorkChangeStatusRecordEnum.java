// Stand-in for cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum, absent outside code; a work status change (flag = old status + new status).
package cn.belrilia.modules.health.enums.staff;

import java.util.Arrays;
import lombok.Getter;

@Getter
public enum StaffWorkChangeStatusRecordEnum {
    ONWORKING_TO_NOWORKED(1, "12"), NOWORKED_TO_ONWORKING(2, "21"), ONWORKING_TO_FURLOUGH(3, "13"), FURLOUGH_TO_ONWORKING(4, "31");

    private final Integer value;
    private final String flag;

    StaffWorkChangeStatusRecordEnum(Integer value, String flag) {
        this.value = value;
        this.flag = flag;
    }

    public static StaffWorkChangeStatusRecordEnum getThisEnumByFlag(String flag) {
        return Arrays.stream(values()).filter(e -> e.flag.equals(flag)).findFirst().orElse(null);
    }
}
