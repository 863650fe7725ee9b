/*
 * Converts archive field values of mixed types into display text, replacing values treated as
 * empty with either an empty string or a fixed blank marker. formatArchiveValue(Object, boolean)
 * holds all the rules, and the one-argument overloads only choose which of the two empty forms to
 * use.
 */
package cn.belrilia.web.taglibs;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 档案tag
 */
public class ArchiveFormatTag {

    /**
     * Empty means null, a blank String, the Long -1, or a BigDecimal equal to zero by compareTo,
     * so 0.00 counts as empty too. An Integer -1 is not matched and prints as -1. Dates print as
     * yyyy-MM-dd, and other types use toString.
     */
    public static String formatArchiveValue(Object o, boolean showBlank) {
        String blanStr = "";
        if (showBlank) {
            blanStr = "以下空白";
        }
        if (o == null) return blanStr;
        if (o instanceof String) {
            String ostr = (String) o;
            if (StringUtils.isBlank(ostr)) {
                return blanStr;
            } else {
                return ostr;
            }
        } else if (o instanceof Long) {
            Long longv = (Long) o;
            if (longv == null || longv.equals(-1l)) {
                return blanStr;
            } else {
                return "" + longv;
            }
        } else if (o instanceof BigDecimal) {
            BigDecimal longv = (BigDecimal) o;
            if (longv.compareTo(BigDecimal.ZERO) == 0) {
                return blanStr;
            } else {
                return "" + longv;
            }
        } else if (o instanceof Date) {
            return DateUtils.format((Date) o, "yyyy-MM-dd");
        }
        return o.toString();
    }

    public static String formatArchiveValue(Object o) {
        return formatArchiveValue(o, false);
    }

    public static String formatArchiveBlankValue(Object o) {
        return formatArchiveValue(o, true);
    }

    /**
     * Returns the marker only when o is a Long or Integer equal to -1; otherwise returns value as
     * text, whatever o holds.
     */
    public static String formatvBlankDefault(Object o, Integer value) {
        String blankStr = "以下空白";
        if (o != null && (o instanceof Long || o instanceof Integer)) {
            Long ol = ((Number) o).longValue();
            if (ol.equals(-1l)) {
                return blankStr;
            }
        }
        return "" + value;
    }


}
