// Stand-in for cn.belrilia.framework.sensitive.enumd.DesensitizationType, absent outside code; only the members the web module uses.
package cn.belrilia.framework.sensitive.enumd;

/**
 * 脱敏类型
 */
public enum DesensitizationType {
    /** 手机号：保留前 3 后 4 位 */
    MOBILE_PHONE
}
