// Stand-in for cn.belrilia.common.util.PinyinUtil (common library): pinyin initials through pinyin4j.
package cn.belrilia.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/** 拼音工具 */
public class PinyinUtil {

    /** 首字的拼音首字母（大写）；字母原样大写；其他为 '#' */
    public static char getFirstLetter(String text) {
        if (text == null || text.isBlank()) {
            return '#';
        }
        char c = text.trim().charAt(0);
        String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
        if (py != null && py.length > 0) {
            c = py[0].charAt(0);
        }
        return Character.isLetter(c) && c < 128 ? Character.toUpperCase(c) : '#';
    }
}
