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

    /** 某年 1 月 1 日 0 点 */
    public static Date getYearFirstDay(int year) {
        return DateUtil.beginOfYear(DateUtil.parse(year + "-01-01"));
    }

    /** 今年 */
    public static Integer getThisYear() {
        return DateUtil.thisYear();
    }

    /** 今年 */
    public static Integer getYear() {
        return DateUtil.thisYear();
    }
}
