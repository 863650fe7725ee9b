// Stand-in for cn.belrilia.common.util.date.DateUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.date;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 日期工具（java.time）
 */
public class DateUtil {

    /** 按格式输出 LocalDateTime */
    public static String formatDate(LocalDateTime dateTime, String pattern) {
        return dateTime == null ? "" : dateTime.format(DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDateTime getFromDate(java.util.Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), java.time.ZoneId.systemDefault());
    }

    public static LocalDateTime getLocalDateTime(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second);
    }

    public static boolean isLeapYear(int year) {
        return java.time.Year.isLeap(year);
    }

    public static java.util.Date getDate(LocalDateTime dateTime) {
        return java.util.Date.from(dateTime.atZone(java.time.ZoneId.systemDefault()).toInstant());
    }

    /** 当前年份 */
    public static int getYear() {
        return java.time.LocalDate.now().getYear();
    }

    /** 某年某月第一天 0 点（无月份为该年第一天） */
    public static java.util.Date getMinDateByMonth(Integer year, Integer month) {
        return java.sql.Timestamp.valueOf(java.time.LocalDate.of(year, month == null ? 1 : month, 1).atStartOfDay());
    }

    /** 某年某月最后一天 23:59:59（无月份为该年最后一天） */
    public static java.util.Date getMaxDateByMonth(Integer year, Integer month) {
        return java.sql.Timestamp.valueOf(java.time.YearMonth.of(year, month == null ? 12 : month).atEndOfMonth().atTime(23, 59, 59));
    }

    /** 解析日期文本，空为 null */
    public static java.util.Date getDate(String date) {
        return date == null || date.isBlank() ? null : cn.hutool.core.date.DateUtil.parse(date);
    }

    public static String format(java.util.Date date, String pattern) {
        return date == null ? "" : new java.text.SimpleDateFormat(pattern).format(date);
    }

    public static java.util.Date parseDate(String text, String pattern) throws java.text.ParseException {
        return new java.text.SimpleDateFormat(pattern).parse(text);
    }

    /** 当前月份（1-12） */
    public static int getMonth() {
        return java.time.LocalDate.now().getMonthValue();
    }

    /** 按格式解析日期，失败时 null */
    public static java.util.Date getDate(String text, String pattern) {
        try {
            return new java.text.SimpleDateFormat(pattern).parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    public static LocalDateTime parseDateTime(String text, String pattern) {
        return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern));
    }

    public static java.util.Date getDate(java.util.Date date) {
        return date;
    }
}
