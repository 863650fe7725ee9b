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

    /** 今年 */
    public static int getThisYear() {
        return DateUtil.thisYear();
    }

    /** 某年第一天 00:00:00 */
    public static Date getYearFirstDay(int year) {
        return new Date(DateUtil.beginOfYear(DateUtil.parse(year + "-01-01")).getTime());
    }

    /** 某年最后一天 23:59:59 */
    public static Date getYearLastDay(int year) {
        return new Date(DateUtil.endOfYear(DateUtil.parse(year + "-01-01")).getTime());
    }

    /** 加减分钟 */
    public static Date addMinute(Date date, int minutes) {
        return DateUtil.offsetMinute(date, minutes);
    }

    /** 当前年份 yyyy */
    public static String getYear() {
        return String.valueOf(java.time.Year.now().getValue());
    }

    /** 日期的月份（1-12） */
    public static int getMonth(Date date) {
        return DateUtil.month(date) + 1;
    }
}
