// Stand-in for cn.belrilia.common.util.valid.ValidateUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.valid;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import java.util.Set;
import java.util.stream.Collectors;

/** Bean Validation 校验，返回各条提示 */
public final class ValidateUtil {
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private ValidateUtil() {
    }

    public static Set<String> valid(Object bean) {
        return VALIDATOR.validate(bean).stream().map(ConstraintViolation::getMessage).collect(Collectors.toCollection(java.util.TreeSet::new));
    }
}
