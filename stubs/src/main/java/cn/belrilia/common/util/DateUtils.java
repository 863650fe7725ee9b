// Stand-in for cn.belrilia.common.util.DateUtils, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(Date date) {
        return DateUtil.formatDateTime(date);
    }

    /** 按格式输出 */
    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    /** 今年前后各 offset 年，由近及远（年份倒序） */
    public static java.util.List<Integer> getNowYearsByOffsets(int offset) {
        int year = DateUtil.thisYear();
        java.util.List<Integer> years = new java.util.ArrayList<>();
        for (int y = year + offset; y >= year - offset; y--) {
            years.add(y);
        }
        return years;
    }
}
