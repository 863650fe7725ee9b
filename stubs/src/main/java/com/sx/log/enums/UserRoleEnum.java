// Stand-in for com.sx.log.enums.UserRoleEnum (external usage-log SDK), absent outside code; only the members the web module uses.
package com.sx.log.enums;

/**
 * 用户角色
 */
public enum UserRoleEnum {
    ENTERPRISE_TYPE("1"), GOVERNMENT_STAFF_TYPE("2");

    private final String value;

    UserRoleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
