// Stand-in for cn.belrilia.common.framework.enums.BusinessTypeEnum, absent common library: business kinds linked to annual-plan items.
package cn.belrilia.common.framework.enums;

/** 业务类型 */
public enum BusinessTypeEnum {
    emeDrills("emeDrills");

    private final String code;

    BusinessTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
