// Stand-in for cn.belrilia.common.util.validation.ValidateUtil, absent common library: Bean Validation check that throws on the first fault.
package cn.belrilia.common.util.validation;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import java.util.Set;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import java.lang.reflect.Field;
import javax.cn.smarthse.modules.health.exception.HealthException;

/** 校验对象上的约束注解与 @Require 分组 */
public class ValidateUtil {

    /** 约束注解（默认组）的全部不通过项：“字段 消息” */
    public static Set<String> valid(Object bean) {
        Set<String> faults = new java.util.LinkedHashSet<>();
        for (ConstraintViolation<Object> f : Validation.buildDefaultValidatorFactory().getValidator().validate(bean)) {
            faults.add(f.getPropertyPath() + " " + f.getMessage());
        }
        return faults;
    }

    /** 按 @Require 分组校验；组为空时校验约束注解，不通过时抛出 IllegalArgumentException */
    public static void valid(Object bean, String group) {
        if (group == null) {
            valid(bean).stream().findFirst().ifPresent(f -> {
                throw new IllegalArgumentException(f);
            });
            return;
        }
        for (Field f : ReflectUtil.getFields(bean.getClass())) {
            Require r = f.getAnnotation(Require.class);
            if (r != null && ArrayUtil.contains(r.groups(), group) && ObjectUtil.isEmpty(ReflectUtil.getFieldValue(bean, f))) {
                throw new HealthException(r.message());
            }
        }
    }
}
