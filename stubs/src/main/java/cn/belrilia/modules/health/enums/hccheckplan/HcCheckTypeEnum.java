// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

import lombok.Getter;

/** 外部检查类别 */
@Getter
public enum HcCheckTypeEnum {
    supervise(1L, "监督检查"),
    special(2L, "专项检查");
    private final Long value;
    private final String name;
    HcCheckTypeEnum(Long value, String name) { this.value = value; this.name = name; }

    public static HcCheckTypeEnum getThisEnumByValue(Long value) {
        for (HcCheckTypeEnum e : values()) { if (e.value.equals(value)) return e; }
        return null;
    }
}
