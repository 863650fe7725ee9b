// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum, absent outside code: status of a check plan.
package cn.belrilia.modules.health.enums.hccheckplan;

/** 检测计划状态 */
public enum HcCheckPlanStatusEnum {
    UNCHECKED((byte) 1, "未检测"),
    CHECKED((byte) 2, "已检测");

    private final Byte code;
    private final String name;

    HcCheckPlanStatusEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
