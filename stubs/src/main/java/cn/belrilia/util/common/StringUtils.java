// Stand-in for cn.belrilia.util.common.StringUtils, absent outside code; only the members the web module uses.
package cn.belrilia.util.common;

import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.RandomUtil;

/**
 * 字符串工具（在 commons-lang3 之上）
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /** 是否为中国大陆手机号 */
    public static boolean checkMobile(String mobile) {
        return mobile != null && Validator.isMobile(mobile.trim());
    }

    /** length 位随机数字 */
    public static String getRandomNum(int length) {
        return RandomUtil.randomNumbers(length);
    }

    /** 是否全为数字 */
    public static boolean isNumber(String str) {
        return str != null && !str.isEmpty() && str.chars().allMatch(Character::isDigit);
    }

    /** 按分隔符拆成 Long 列表（忽略空白与非数字项） */
    public static java.util.List<Long> parseToLongList(String text, String separator) {
        java.util.List<Long> list = new java.util.ArrayList<>();
        for (String s : split(defaultString(text), separator)) {
            if (isNumeric(s.trim())) {
                list.add(Long.valueOf(s.trim()));
            }
        }
        return list;
    }
}
