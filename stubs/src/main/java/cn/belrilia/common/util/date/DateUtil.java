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

    /** 当前年份 */
    public static Integer getYear() {
        return java.time.LocalDate.now().getYear();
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
}
