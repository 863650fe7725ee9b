// Stand-in for cn.belrilia.common.framework.enums.BusinessTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.enums;

/** 业务类别 */
@lombok.Getter
public enum BusinessTypeEnum {
    hccheckplan("hccheckplan", "危害因素检测");

    private final String code;
    private final String name;

    BusinessTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
