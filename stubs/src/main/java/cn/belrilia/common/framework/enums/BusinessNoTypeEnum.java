// Stand-in for cn.belrilia.common.framework.enums.BusinessNoTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.enums;

/** 业务编号类型 */
@lombok.Getter
public enum BusinessNoTypeEnum {
    HIDDEN_DANGER_REFORM("YH", "隐患整改"),
    HIDDEN_DANGER_INSPECTION("PC", "隐患排查");

    private final String code;
    private final String name;

    BusinessNoTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
