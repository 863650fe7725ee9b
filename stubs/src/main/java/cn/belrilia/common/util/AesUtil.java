// Stand-in for cn.belrilia.common.util.AesUtil, absent common library: AES (ECB/PKCS5) text encryption, hex output (safe in a URL).
package cn.belrilia.common.util;

import cn.hutool.crypto.SecureUtil;
import java.nio.charset.StandardCharsets;

/** AES 加密 */
public class AesUtil {

    /** 以密钥（UTF-8 字节）加密，输出十六进制 */
    public static String encrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptHex(content, StandardCharsets.UTF_8);
    }
}
