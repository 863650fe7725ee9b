// Stand-in for cn.belrilia.modules.health.enums.check.CheckTypeEnum, absent outside code: kinds of occupational health checks.
package cn.belrilia.modules.health.enums.check;

/** 职业健康监护种类 */
public enum CheckTypeEnum {
    BEFORE(1, "上岗前"),
    ONGUARD(2, "在岗期间"),
    LEAVE(3, "离岗时"),
    EMERGENCY(4, "应急");

    private final Integer code;
    private final String name;

    CheckTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
