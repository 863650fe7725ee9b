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

    /** 按格式解析，失败为 null */
    public static Date StringToDate(String date, String pattern) {
        try {
            return date == null ? null : new java.text.SimpleDateFormat(pattern).parse(date);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** 两日期相差的天数（after - before） */
    public static double getDistanceOfTwoDate(Date before, Date after) {
        return (after.getTime() - before.getTime()) / (1000.0 * 60 * 60 * 24);
    }

    public static int getYear(Date date) {
        return DateUtil.year(date);
    }

    /** 解析常见日期格式（含 yyyyMMdd），空或无法解析为 null */
    public static Date parseDate(String date) {
        try {
            return date == null || date.isBlank() ? null : DateUtil.parse(date).toJdkDate();
        } catch (RuntimeException e) {
            return null;
        }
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

    /** 相隔 years 年的日期：sign 为 -1 向前，1 向后 */
    public static Date getDistanceDate(Date date, int years, int sign) {
        return DateUtil.offset(date, cn.hutool.core.date.DateField.YEAR, years * sign);
    }

    /** 加减天数 */
    public static Date addDay(Date date, int days) {
        return DateUtil.offsetDay(date, days);
    }

    /** 某年第一天 00:00:00 */
    public static Date getYearFirstTime(int year) {
        return cn.hutool.core.date.DateUtil.beginOfYear(cn.hutool.core.date.DateUtil.parseDate(year + "-01-01")).toJdkDate();
    }

    /** 某年最后一天 23:59:59 */
    public static Date getYearLastTime(int year) {
        return cn.hutool.core.date.DateUtil.endOfYear(cn.hutool.core.date.DateUtil.parseDate(year + "-01-01")).toJdkDate();
    }

    /** 解析 yyyy-M-d 形式的日期 */
    public static Date StringToDate(String text) {
        return cn.hutool.core.date.DateUtil.parse(text, "yyyy-M-d").toJdkDate();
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

    /** a 晚于 b 为正、早于为负（毫秒差） */
    public static long compareDate(Date a, Date b) {
        return a.getTime() - b.getTime();
    }

    /** 日期的月份（1-12） */
    public static int getMonth(Date date) {
        return DateUtil.month(date) + 1;
    }
}
