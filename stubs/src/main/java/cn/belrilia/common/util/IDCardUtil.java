// Stand-in for cn.belrilia.common.util.IDCardUtil, absent common library: ID-card number masking.
package cn.belrilia.common.util;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.IdcardUtil;

/** 身份证号工具 */
public class IDCardUtil {

    /** 身份证号脱敏：保留前 6 位与后 4 位 */
    public static String idCardMask(String idCard) {
        return idCard == null || idCard.length() < 10 ? idCard : DesensitizedUtil.idCardNum(idCard, 6, 4);
    }
    /** 按身份证号计算周岁，号码无效时 null */
    public static Integer getAge(String idCard) {
        return IdcardUtil.isValidCard(idCard) ? IdcardUtil.getAgeByIdCard(idCard) : null;
    }
}
