// Stand-in for cn.belrilia.common.util.validation.ValidateUtil, absent common library: group validation of @Require fields.
package cn.belrilia.common.util.validation;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import java.lang.reflect.Field;
import javax.cn.smarthse.modules.health.exception.HealthException;

/** 按分组校验必填字段，第一个缺失的字段抛出其提示 */
public class ValidateUtil {
    public static void valid(Object bean, String group) {
        for (Field f : ReflectUtil.getFields(bean.getClass())) {
            Require r = f.getAnnotation(Require.class);
            if (r != null && ArrayUtil.contains(r.groups(), group) && ObjectUtil.isEmpty(ReflectUtil.getFieldValue(bean, f))) {
                throw new HealthException(r.message());
            }
        }
    }
}
