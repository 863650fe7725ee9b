// Stand-in for cn.belrilia.common.util.Digests, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 摘要：加盐多次迭代 SHA-1（与 Shiro HashedCredentialsMatcher 一致）
 */
public class Digests {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            if (salt != null) {
                digest.update(salt);
            }
            byte[] result = digest.digest(input);
            for (int i = 1; i < iterations; i++) {
                digest.reset();
                result = digest.digest(result);
            }
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 随机盐 */
    public static byte[] generateSalt(int numBytes) {
        byte[] bytes = new byte[numBytes];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
