// Stand-in for cn.belrilia.common.util.MD5Utils, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /** UTF-8 文本的 MD5（小写十六进制） */
    public static String getMD5String(String s) {
        return DigestUtils.md5Hex(s);
    }
}
