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

    public static int getThisYear() {
        return DateUtil.thisYear();
    }

    public static int getYear(Date date) {
        return DateUtil.year(date);
    }

    /** 某年 1 月 1 日零点 */
    public static Date getYearFirstDay(int year) {
        return DateUtil.parse(year + "-01-01", "yyyy-MM-dd");
    }

    public static Date getYearFirstTime(Integer year) {
        return getYearFirstDay(year);
    }

    /** 某年最后一刻 */
    public static Date getYearLastTime(Integer year) {
        return DateUtil.endOfYear(getYearFirstDay(year));
    }

    public static boolean isBefore(Date date, Date other) {
        return date != null && other != null && date.before(other);
    }

    public static Date parseDate(String text, String[] patterns) throws java.text.ParseException {
        return org.apache.commons.lang3.time.DateUtils.parseDate(text, patterns);
    }
}
