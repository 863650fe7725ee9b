/*
 * AES-CBC helpers that match the page-side script. Each call builds a fresh Cipher from the KEY
 * and IV constants. encrypt turns UTF-8 text into Base64 ciphertext, and desEncrypt reverses that.
 */
package cn.belrilia.web.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 前端AES加解密：登录页等以 AES/CBC/PKCS5Padding 加密（Base64 文本），此处解密
 */
public class AesEncode {

    /** 与页面 static/js/common.js 中一致的密钥与偏移量 */
    public static final String KEY = "bELr1l1aWeb2024K";
    public static final String IV = "bELr1l1aWebIv024";

    /**
     * A new Cipher is built for each call because Cipher instances hold state and must not be
     * shared between threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** 加密：明文 -> Base64 密文 */
    public static String encrypt(String data) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** 解密：Base64 密文 -> 明文 */
    public static String desEncrypt(String data) throws Exception {
        // Surrounding whitespace is trimmed before Base64 decoding. Malformed Base64 throws
        // IllegalArgumentException, and ciphertext that does not decrypt with this key fails in
        // doFinal.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
    }
}
