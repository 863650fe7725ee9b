// Stand-in for cn.belrilia.common.framework.enums.BusinessNoTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.enums;

/** 业务编号类别 */
@lombok.Getter
public enum BusinessNoTypeEnum {
    HCCHECKPLAN("JC", "检测"), HIDDEN_DANGER_REFORM("ZG", "隐患整改");

    private final String code;
    private final String name;

    BusinessNoTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
