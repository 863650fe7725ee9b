// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

/** 检测计划状态 */
@lombok.Getter
public enum HcCheckPlanStatusEnum {
    CHECKING(1), CHECKED(2), NULLIFY(3);

    private final Integer code;

    HcCheckPlanStatusEnum(Integer code) {
        this.code = code;
    }
}
