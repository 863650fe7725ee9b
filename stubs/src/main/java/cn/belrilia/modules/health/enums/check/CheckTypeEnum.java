// Stand-in for cn.belrilia.modules.health.enums.check.CheckTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.check;

import lombok.Getter;

/** 体检类别 */
@Getter
public enum CheckTypeEnum {
    before("1", "上岗前"),
    on("2", "在岗期间"),
    after("3", "离岗时"),
    eme("4", "应急");
    private final String code;
    private final String name;
    CheckTypeEnum(String code, String name) { this.code = code; this.name = name; }

    public static String getName(String code) {
        for (CheckTypeEnum e : values()) { if (e.code.equals(code)) return e.name; }
        return null;
    }
}
