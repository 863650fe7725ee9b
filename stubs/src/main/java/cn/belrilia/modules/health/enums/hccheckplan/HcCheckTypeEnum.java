// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.Getter;

/** 危害因素检测类别 */
@Getter
public enum HcCheckTypeEnum {
    DAILY(1L, "日常检测"),
    REGULAR(2L, "定期检测"),
    EVALUATE(3L, "现状评价"),
    OTHER(4L, "其他");

    private final Long value;
    private final String name;

    HcCheckTypeEnum(Long value, String name) {
        this.value = value;
        this.name = name;
    }

    public Long getCode() {
        return value;
    }

    public static HcCheckTypeEnum getThisEnumByValue(Long value) {
        for (HcCheckTypeEnum e : values()) { if (e.value.equals(value)) return e; }
        return null;
    }
}
