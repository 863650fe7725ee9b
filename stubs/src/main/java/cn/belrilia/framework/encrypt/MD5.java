// Stand-in for cn.belrilia.framework.encrypt.MD5, absent outside code; only the members the web module uses.
package cn.belrilia.framework.encrypt;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要
 */
public class MD5 {

    /** UTF-8 文本的 MD5（小写十六进制） */
    public static String MD5Encode(String s) {
        return DigestUtils.md5Hex(s);
    }
}
