// Stand-in for cn.belrilia.util.common.date.DateUtils, absent common library: date helpers on commons-lang3 DateUtils.
package cn.belrilia.util.common.date;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/** 日期工具（parseDate 等继承自 commons-lang3） */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {

    /** 当前年份 */
    public static int getYear() {
        return LocalDate.now().getYear();
    }

    /** Date 转 LocalDateTime（系统时区） */
    public static LocalDateTime getFromDate(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /** 按格式解析 */
    public static java.time.LocalDateTime parseDateTime(String text, String pattern) {
        return java.time.LocalDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    /** 按格式输出 */
    public static String formatDate(Date date, String pattern) {
        return cn.hutool.core.date.DateUtil.format(date, pattern);
    }

    /** 由年月日时分秒构造 */
    public static LocalDateTime getLocalDateTime(Integer year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second);
    }
}
