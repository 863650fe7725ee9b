// Stand-in for cn.belrilia.modules.health.enums.check.SpecialWorkEnum, absent outside code; only the constants the web module uses.
package cn.belrilia.modules.health.enums.check;

/** 特殊作业（GBZ188） */
public enum SpecialWorkEnum {
    electrician("1", "电工作业"),
    height("2", "高处作业"),
    pressure("3", "压力容器作业"),
    driver("4", "职业机动车驾驶作业");

    private final String code;
    private final String name;

    SpecialWorkEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
