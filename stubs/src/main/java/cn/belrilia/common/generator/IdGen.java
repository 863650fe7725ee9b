// Stand-in for cn.belrilia.common.generator.IdGen, absent common library; only the members the web module uses.
package cn.belrilia.common.generator;

import cn.hutool.core.util.RandomUtil;

/** 随机标识 */
public class IdGen {
    private static final String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** 长度为 length 的 Base62 随机串 */
    public static String randomBase62(int length) {
        return RandomUtil.randomString(BASE62, length);
    }
}
