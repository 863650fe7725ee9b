// Stand-in for com.sx.log.enums.ActionTypeEnum (external usage-log SDK), absent outside code; only the members the web module uses.
package com.sx.log.enums;

/**
 * 行为类型
 */
public enum ActionTypeEnum {
    LOGIN_TYPE("1"), WORK_START_TYPE("2"), WORK_END_TYPE("3"), BIZ_LOG_TYPE("4");

    private final String value;

    ActionTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
