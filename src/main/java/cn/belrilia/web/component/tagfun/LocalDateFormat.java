/*
 * Formats a LocalDateTime for templates, returning an empty string for null instead of passing
 * null to DateUtil.
 */
package cn.belrilia.web.component.tagfun;

import cn.belrilia.common.util.date.DateUtil;

import java.time.LocalDateTime;

/**
 * @Description: LocalDateTime转换为String
 */
public class LocalDateFormat {

    /**
     * LocalDateTime转换为String
     * @param localDateTime
     * @param pattern
     * @return
     */
    public static String formatLocalDateTime(LocalDateTime localDateTime, String pattern) {
        if (localDateTime == null) return "";
        // The pattern is handed to DateUtil.formatDate unchecked.
        return DateUtil.formatDate(localDateTime, pattern);
    }
}
