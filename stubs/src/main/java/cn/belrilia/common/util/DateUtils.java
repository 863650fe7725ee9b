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
        return java.time.LocalDate.now().getYear();
    }

    /** 相隔 years 年的日期：sign 为 -1 向前，1 向后 */
    public static Date getDistanceDate(Date date, int years, int sign) {
        return DateUtil.offset(date, cn.hutool.core.date.DateField.YEAR, years * sign);
    }
}
