// Stand-in for cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.hccheckplan;

/** 检测类别 */
@lombok.Getter
public enum HcCheckTypeEnum {
    DAILY(1, "日常检测"), REGULAR(2, "定期检测"), EVALUATE(3, "现状评价"), OTHER(4, "其他");

    private final Integer code;
    private final String name;

    HcCheckTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
