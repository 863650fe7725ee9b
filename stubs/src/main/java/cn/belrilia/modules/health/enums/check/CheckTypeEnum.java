// Stand-in for cn.belrilia.modules.health.enums.check.CheckTypeEnum, absent outside code; only the constants the web module uses.
package cn.belrilia.modules.health.enums.check;


/** 职业健康监护种类 */
public enum CheckTypeEnum {
    before("1", "上岗前"),
    on("2", "在岗期间"),
    leave("3", "离岗时"),
    eme("5", "应急"),
    leaveAfter("6", "离岗后");

    private final String code;
    private final String name;

    CheckTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** 按编码取名称，无则 null */
    public static String getName(String code) {
        for (CheckTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return null;
    }
}
