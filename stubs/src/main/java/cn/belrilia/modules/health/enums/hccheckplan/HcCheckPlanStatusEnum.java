// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum, absent outside code: status of a check plan.
package cn.belrilia.modules.health.enums.hccheckplan;

/** 检测计划状态 */
@lombok.Getter
public enum HcCheckPlanStatusEnum {
    CHECKING(1, "检测中"), CHECKED(2, "已检测"), NULLIFY(3, "已作废");

    private final Integer code;
    private final String name;

    HcCheckPlanStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
