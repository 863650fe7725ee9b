// Stand-in for cn.belrilia.common.util.passwordLog.Md5Utils, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.passwordLog;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要
 */
public class Md5Utils {

    /** 文本的 MD5（小写十六进制） */
    public static String hash(String s) {
        return s == null ? "" : DigestUtils.md5Hex(s);
    }
}
