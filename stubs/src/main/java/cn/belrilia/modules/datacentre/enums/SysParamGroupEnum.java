// Stand-in for cn.belrilia.modules.datacentre.enums.SysParamGroupEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

/** 系统参数分组 */
public enum SysParamGroupEnum {
    occup_exposure_workingtype("occup_exposure_workingtype"),
    spec_operation_type("spec_operation_type"),
    spec_working_type("spec_working_type"),
    educ_background("educ_background"),
    register_type("register_type");

    private final String value;

    SysParamGroupEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
