// Stand-in for cn.belrilia.modules.health.enums.planyear.PlanYearExpendTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.planyear;

import lombok.Getter;

/** 经费用途 */
@Getter
public enum PlanYearExpendTypeEnum {
    facility(1, "职业病防护设施"),
    protect(2, "个人防护用品"),
    check(3, "职业健康检查"),
    detect(4, "职业病危害因素检测"),
    train(5, "职业卫生培训"),
    other(6, "其他");
    private final Integer value;
    private final String name;
    PlanYearExpendTypeEnum(Integer value, String name) { this.value = value; this.name = name; }

    public static String getName(int value) {
        for (PlanYearExpendTypeEnum e : values()) { if (e.value == value) return e.name; }
        return null;
    }
}
