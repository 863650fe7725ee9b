// Stand-in for cn.belrilia.common.util.valid.RegexUtils, absent common library: ID card checks.
package cn.belrilia.common.util.valid;

import cn.hutool.core.util.IdcardUtil;

public class RegexUtils {
    /** 校验身份证号（15/18 位、出生日期与校验位），不合法时抛出异常 */
    public static void validateIdCard(String idCard) {
        if (idCard == null || idCard.isBlank()) {
            throw new IllegalArgumentException("身份证号不能为空");
        }
        if (!IdcardUtil.isValidCard18(idCard) && !IdcardUtil.isValidCard15(idCard)) {
            throw new IllegalArgumentException("身份证号格式不正确");
        }
    }
}
