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
    public static Integer getYear() {
        return LocalDateTime.now().getYear();
    }
}
