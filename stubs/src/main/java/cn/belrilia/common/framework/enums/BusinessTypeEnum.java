// Stand-in for cn.belrilia.common.framework.enums.BusinessTypeEnum, absent common library: business kinds linked to year-plan details.
package cn.belrilia.common.framework.enums;

/** 年度计划关联的业务类型 */
public enum BusinessTypeEnum {
    tsProject("tsProject", "三同时");

    private final String code;
    private final String name;

    BusinessTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
