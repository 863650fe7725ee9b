// Stand-in for cn.belrilia.modules.datacentre.enums.SysParamGroupEnum, absent outside code; the dictionary groups the staff pages read.
package cn.belrilia.modules.datacentre.enums;

public enum SysParamGroupEnum {
    educ_background, spec_operation_type, spec_working_type, occup_exposure_workingtype;

    public String getValue() {
        return name();
    }
}
