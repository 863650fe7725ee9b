// Stand-in for cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.home.grade;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 企业分级 */
@Getter
@AllArgsConstructor
public enum CompanyGradeEnum {
    A((byte) 1, "A级"),
    B((byte) 2, "B级"),
    C((byte) 3, "C级");

    private final Byte code;
    private final String name;

    public static String getName(Byte code) {
        for (CompanyGradeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return null;
    }
}
