// Stand-in for cn.belrilia.common.util.StringUtils, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import jakarta.servlet.http.HttpServletRequest;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 字符串工具（在 commons-lang3 之上）
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    private static final Pattern SQL_INJECT = Pattern.compile(
            "(?i)(\\b(select|update|delete|insert|drop|truncate|alter|create|exec|execute|union|declare)\\b\\s+[\\w*(@]"
                    + "|'\\s*(or|and)\\s|--\\s|/\\*|\\*/|\\b(sleep|benchmark|xp_cmdshell)\\s*\\()");

    /** 客户端真实地址（优先代理头） */
    public static String getRemoteAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        return isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip) ? ip.trim() : request.getRemoteAddr();
    }

    /** 文本含 SQL 注入特征时返回 true */
    public static boolean sql_inj(String str) {
        return str != null && SQL_INJECT.matcher(str).find();
    }

    /** 加盐密码：hex(SHA-1×1024(盐, password))，salt 为十六进制 */
    public static String getPassword(String salt, String password) {
        return Encodes.hexEncode(Digests.sha1(password.getBytes(), Encodes.hexDecode(salt), 1024));
    }

    /** 软件授权码校验：替身不持有授权密钥，一律拒绝 */
    public static boolean isLicenseRight(String licenseCode, String dueTime) {
        return false;
    }

    /** 按分隔符拆成 Long 列表（忽略空项）；文本为空时返回空列表 */
    public static List<Long> parseToLongList(String str, String separator) {
        return isBlank(str) ? new java.util.ArrayList<>() : Arrays.stream(split(str, separator)).map(String::trim)
                .filter(s -> !s.isEmpty()).map(Long::valueOf).collect(Collectors.toList());
    }

    /** 本地路径转成以 filePath 开头的相对地址（分隔符为 /）；不含 filePath 时原样返回 */
    public static String local2url(String realPath, String filePath) {
        String path = realPath == null ? null : realPath.replace('\\', '/');
        int i = path == null || filePath == null ? -1 : path.indexOf(filePath);
        return i < 0 ? path : path.substring(i);
    }

    /** 是否全为数字 */
    public static boolean isNumber(String str) {
        return str != null && !str.isEmpty() && str.chars().allMatch(Character::isDigit);
    }

    /** 数组以分隔符连成串，空数组为 null */
    public static String convertArrayToStringWithSpliter(String[] array, String spliter) {
        return array == null || array.length == 0 ? null : String.join(spliter, array);
    }

    /** 全角转半角 */
    public static String toDBC(String str) {
        return str == null ? null : cn.hutool.core.convert.Convert.toDBC(str);
    }

    /** 数组按分隔符拼接 */
    public static String convertArrayToString(String[] arr, String separator) {
        return join(arr, separator);
    }

    /** 逗号分隔的 Long 列表 */
    public static List<Long> parseToLongList(String str) {
        return parseToLongList(str, ",");
    }

    /** 按分隔符拆成 Byte 列表（忽略空项） */
    public static List<Byte> parseToByteList(String str, String separator) {
        return parseToLongList(str, separator).stream().map(Long::byteValue).collect(Collectors.toList());
    }

    /** 是否为长整数文本 */
    public static boolean isLong(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** 数组第 index 个元素，越界或数组为空时 null */
    public static String getArrValueByIndex(String[] arr, int index) {
        return arr == null || index < 0 || index >= arr.length ? null : arr[index];
    }

    /** 按分隔符拆成 Integer 列表（忽略空项） */
    public static List<Integer> parseToIntegerList(String str, String separator) {
        return parseToLongList(str, separator).stream().map(Long::intValue).collect(Collectors.toList());
    }

    /** 按分隔符拆成去空白的非空字符串列表 */
    public static java.util.List<String> parseToStringList(String text, String separator) {
        return isBlank(text) ? new java.util.ArrayList<>() : java.util.Arrays.stream(text.split(java.util.regex.Pattern.quote(separator)))
                .map(String::trim).filter(t -> !t.isEmpty()).collect(java.util.stream.Collectors.toList());
    }
}
