// Stand-in for cn.belrilia.common.util.IDCardUtil, absent common library; only the members the web module uses.
package cn.belrilia.common.util;

import cn.hutool.core.util.IdcardUtil;

/** 身份证工具 */
public class IDCardUtil {
    /** 按身份证号计算周岁，号码无效时 null */
    public static Integer getAge(String idCard) {
        return IdcardUtil.isValidCard(idCard) ? IdcardUtil.getAgeByIdCard(idCard) : null;
    }
}
