// Stand-in for cn.belrilia.modules.health.enums.planyear.PlanYearDetailTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.planyear;

import lombok.Getter;

/** 计划工作类别（即计划模块 id） */
@Getter
public enum PlanYearDetailTypeEnum {
    check(1, "内部审核"),
    hccheck(2, "外部检查"),
    train(3, "应知应会"),
    inspection(6, "交接检查"),
    drill(7, "应急演练"),
    evaluate(9, "安评和自评");
    private final Integer value;
    private final String name;
    PlanYearDetailTypeEnum(Integer value, String name) { this.value = value; this.name = name; }

    public static String getName(int value) {
        for (PlanYearDetailTypeEnum e : values()) { if (e.value == value) return e.name; }
        return null;
    }
}
