// Stand-in for cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum, absent outside code; whether a furlough runs or has ended.
package cn.belrilia.modules.health.enums.staff;

import lombok.Getter;

@Getter
public enum StaffFurloughStatusEnum {
    FURLOUGHING(1), FURLOUGHEND(2);

    private final Integer code;

    StaffFurloughStatusEnum(Integer code) {
        this.code = code;
    }
}
