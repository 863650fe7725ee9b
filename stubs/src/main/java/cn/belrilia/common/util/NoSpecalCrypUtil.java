// Stand-in for cn.belrilia.common.util.NoSpecalCrypUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * AES（ECB/PKCS5Padding）加解密，密文为十六进制或 Base64，不含特殊字符
 */
public class NoSpecalCrypUtil {

    /** 用给定密钥（16/24/32 字节）解密 */
    public static String decrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).decryptStr(content, StandardCharsets.UTF_8);
    }

    /** 用给定密钥（16/24/32 字节）加密，输出十六进制 */
    public static String encrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptHex(content, StandardCharsets.UTF_8);
    }
}
