// Stand-in for cn.belrilia.framework.sensitive.utils.DesensitizationUtils, absent outside code; only the members the web module uses.
package cn.belrilia.framework.sensitive.utils;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.hutool.core.util.DesensitizedUtil;

/**
 * 数据脱敏
 */
public class DesensitizationUtils {

    public static String desensitized(String value, DesensitizationType type) {
        if (value == null) {
            return null;
        }
        return switch (type) {
            case MOBILE_PHONE -> DesensitizedUtil.mobilePhone(value);
        };
    }

    /** 姓名：只显示第一个字 */
    public static String name(String value) {
        return value == null ? null : DesensitizedUtil.chineseName(value);
    }

    /** 按 @Desensitization 就地脱敏对象的字段，返回该对象 */
    public static Object setDesensitizationFieldFromObject(Object obj) {
        if (obj != null) {
            for (java.lang.reflect.Field f : cn.hutool.core.util.ReflectUtil.getFields(obj.getClass())) {
                Desensitization d = f.getAnnotation(Desensitization.class);
                Object v = d == null ? null : cn.hutool.core.util.ReflectUtil.getFieldValue(obj, f);
                if (v instanceof String) {
                    cn.hutool.core.util.ReflectUtil.setFieldValue(obj, f, desensitized((String) v, d.value()));
                }
            }
        }
        return obj;
    }

    /** 保留前 front 位、后 end 位，其余以 mask 代替 */
    public static String desensitized(String value, int front, int end, String mask) {
        if (value == null || value.length() <= front + end) {
            return value;
        }
        return value.substring(0, front) + mask.repeat(value.length() - front - end) + value.substring(value.length() - end);
    }
}
