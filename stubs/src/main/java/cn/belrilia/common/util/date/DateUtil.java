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

    public static String format(java.util.Date date, String pattern) {
        return date == null ? "" : new java.text.SimpleDateFormat(pattern).format(date);
    }

    public static java.util.Date parseDate(String text, String pattern) throws java.text.ParseException {
        return new java.text.SimpleDateFormat(pattern).parse(text);
    }

    /** 今年 */
    public static Integer getYear() {
        return java.time.LocalDate.now().getYear();
    }

    /** 该月第一天 0 点；month 为空时取该年第一天 */
    public static java.util.Date getMinDateByMonth(Integer year, Integer month) {
        java.time.LocalDate d = java.time.LocalDate.of(year, month == null ? 1 : month, 1);
        return java.util.Date.from(d.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
    }

    /** 该月最后一刻；month 为空时取该年最后一刻 */
    public static java.util.Date getMaxDateByMonth(Integer year, Integer month) {
        java.time.LocalDate d = java.time.LocalDate.of(year, month == null ? 12 : month, 1).plusMonths(1);
        return new java.util.Date(java.util.Date.from(d.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()).getTime() - 1);
    }
}
