// Stand-in for cn.belrilia.common.util.validation.ValidateUtil, absent common library: Bean Validation check that throws on the first fault.
package cn.belrilia.common.util.validation;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import java.util.Set;

/** 校验对象上的约束注解，不通过时抛出 IllegalArgumentException */
public class ValidateUtil {

    public static void valid(Object bean, Class<?>... groups) {
        Set<ConstraintViolation<Object>> faults = Validation.buildDefaultValidatorFactory().getValidator().validate(bean, groups == null ? new Class<?>[0] : groups);
        if (!faults.isEmpty()) {
            ConstraintViolation<Object> f = faults.iterator().next();
            throw new IllegalArgumentException(f.getPropertyPath() + " " + f.getMessage());
        }
    }
}
