// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleRemarkEnum, absent outside code: remarks set on a simplified construction project.
package cn.belrilia.modules.health.enums.thirdtime;


/** 三同时项目备注 */
public enum TsProjectSimpleRemarkEnum {
    HAS_PROJECT_BEFORE_7_1(1, "2023年7月1日前已有完成项目");

    private final Integer code;
    private final String name;

    TsProjectSimpleRemarkEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
