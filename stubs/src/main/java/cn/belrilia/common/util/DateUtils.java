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

    /** 按任一格式解析 */
    public static Date parseDate(String text, String[] patterns) throws java.text.ParseException {
        return org.apache.commons.lang3.time.DateUtils.parseDate(text, patterns);
    }

    /** 日期所在年份 */
    public static int getYear(Date date) {
        return DateUtil.year(date);
    }

    /** a 晚于 b 为正、早于为负（毫秒差） */
    public static long compareDate(Date a, Date b) {
        return a.getTime() - b.getTime();
    }
}
