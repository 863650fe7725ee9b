// Stand-in for cn.belrilia.common.util.AesUtil, absent common library: AES (ECB/PKCS5) text encryption, Base64 output.
package cn.belrilia.common.util;

import cn.hutool.crypto.SecureUtil;
import java.nio.charset.StandardCharsets;

/** AES 加密 */
public class AesUtil {

    /** 以密钥（UTF-8 字节）加密，输出 Base64 */
    public static String encrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptBase64(content, StandardCharsets.UTF_8);
    }
}
