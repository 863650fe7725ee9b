// Stand-in for cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum, absent outside code; the compliance items whose data a change refreshes.
package cn.belrilia.modules.health.compliance.enums;

public enum ComplianceCodeEnum {
    CODE03, CODE05, CODE09, CODE11, CODE12, CODE13, CODE14, CODE15;

    public String getCode() {
        return name();
    }
}
