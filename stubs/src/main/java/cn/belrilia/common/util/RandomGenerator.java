// Stand-in for cn.belrilia.common.util.RandomGenerator, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.core.util.RandomUtil;

/**
 * 随机数
 */
public class RandomGenerator {

    /** length 位随机数字 */
    public static String getRandomNum(int length) {
        return RandomUtil.randomNumbers(length);
    }
}
