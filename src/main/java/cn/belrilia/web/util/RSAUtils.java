/*
 * Holds one 2048-bit RSA key pair, generated when the class is first loaded and kept for the life
 * of the JVM. Only the public half is exposed, as Base64 X.509 text.
 */
package cn.belrilia.web.util;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * RSA 密钥：启动时生成 2048 位密钥对，对外提供公钥
 */
public class RSAUtils {

    /**
     * Created once during static initialisation, so every caller in this JVM sees the same key,
     * and a restart produces a different one.
     */
    private static final KeyPair KEY_PAIR = generate();

    private static KeyPair generate() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 公钥（X.509 编码的 Base64 文本）
     */
    public static String getPublicKeyStr() {
        return Base64.getEncoder().encodeToString(KEY_PAIR.getPublic().getEncoded());
    }
}
