// Stand-in for cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 企业职业病危害风险分类 */
@Getter
@AllArgsConstructor
public enum CompanyOccTypeEnum {
    GENERAL(0, "一般"),
    HEAVIER(1, "较重"),
    SERIOUS(2, "严重");

    private final Integer code;
    private final String name;

    public static String getName(Integer code) {
        for (CompanyOccTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return null;
    }

    public static Integer getCodeByName(String name) {
        return java.util.Arrays.stream(values()).filter(e -> e.name.equals(name)).map(e -> e.code).findFirst().orElse(null);
    }
}
