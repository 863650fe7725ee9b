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

    public static LocalDateTime parseDateTime(String text, String pattern) {
        return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDateTime getLocalDateTime(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second);
    }

    public static java.util.Date getDate(java.util.Date date) {
        return date;
    }
}
