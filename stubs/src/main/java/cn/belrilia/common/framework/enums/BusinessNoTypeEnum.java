// Stand-in for cn.belrilia.common.framework.enums.BusinessNoTypeEnum, absent common library: prefixes of generated business numbers.
package cn.belrilia.common.framework.enums;

/** 业务编号类型 */
public enum BusinessNoTypeEnum {
    EMEDRILL("YJYL"),
    EMEACCIDENT("SG");

    private final String code;

    BusinessNoTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
