// Stand-in for cn.belrilia.framework.sensitive.utils.DesensitizationUtils, absent outside code; only the members the web module uses.
package cn.belrilia.framework.sensitive.utils;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.hutool.core.util.DesensitizedUtil;

/**
 * 数据脱敏
 */
public class DesensitizationUtils {

    public static String desensitized(String value, DesensitizationType type) {
        if (value == null) {
            return null;
        }
        return switch (type) {
            case MOBILE_PHONE -> DesensitizedUtil.mobilePhone(value);
        };
    }

    /** 姓名：只显示第一个字 */
    public static String name(String value) {
        return value == null ? null : DesensitizedUtil.chineseName(value);
    }
}
