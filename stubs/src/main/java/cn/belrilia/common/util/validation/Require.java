// Stand-in for the common library's validation rules: marks a field required in the named groups (read by ValidateUtil).
package cn.belrilia.common.util.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 必填：groups 为校验分组名，message 为缺失时的提示 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Require {
    String[] groups();

    String message();
}
