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

    /** LocalDateTime 转 Date（系统时区） */
    public static java.util.Date getDate(LocalDateTime dateTime) {
        return dateTime == null ? null : java.util.Date.from(dateTime.atZone(java.time.ZoneId.systemDefault()).toInstant());
    }

    /** 由年月日时分秒构造 LocalDateTime */
    public static LocalDateTime getLocalDateTime(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second);
    }
}
