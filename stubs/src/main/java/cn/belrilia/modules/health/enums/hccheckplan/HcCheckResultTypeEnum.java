// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckResultTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

/** 检测结果判定 */
@lombok.Getter
public enum HcCheckResultTypeEnum {
    ACCORD(1), NOTACCORD(2);

    private final Integer code;

    HcCheckResultTypeEnum(Integer code) {
        this.code = code;
    }
}
