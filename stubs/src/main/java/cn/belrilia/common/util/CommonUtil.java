// Stand-in for cn.belrilia.common.util.CommonUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.core.lang.Validator;

/**
 * 通用校验
 */
public class CommonUtil {

    /** 是否为中国大陆手机号 */
    public static boolean checkMobile(String mobile) {
        return mobile != null && Validator.isMobile(mobile.trim());
    }

    /** 列表非空 */
    public static boolean listIsNotEmpty(java.util.List<?> list) {
        return list != null && !list.isEmpty();
    }
}
