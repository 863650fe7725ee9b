// Stand-in for cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum, absent outside code; the staff list columns (property of StaffShowInfo, null = not exported).
package cn.belrilia.modules.health.enums.staff;

import java.util.Arrays;
import java.util.Objects;
import lombok.Getter;

@Getter
public enum StaffListHeaderEnum {
    REAL_NAME((byte) 1, "姓名", "realName"), ID_CARD((byte) 2, "身份证号", "idCard"), MOBILE((byte) 3, "手机号", "mobile"),
    ORG((byte) 4, "部门", "orgName"), WORK((byte) 5, "岗位", "workName"), OTHER_COMPANY((byte) 6, "所属单位", "otherCompany"),
    OPERATE((byte) 7, "操作", null);

    private final Byte headValue;
    private final String headerName;
    private final String propertyName;

    StaffListHeaderEnum(Byte headValue, String headerName, String propertyName) {
        this.headValue = headValue;
        this.headerName = headerName;
        this.propertyName = propertyName;
    }

    public static StaffListHeaderEnum getTHisEnumByHeadValue(Byte value) {
        return Arrays.stream(values()).filter(e -> Objects.equals(e.headValue, value)).findFirst().orElse(null);
    }
}
