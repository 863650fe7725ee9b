// Stand-in for cn.belrilia.modules.sys.annotation.PasswordLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.sys.annotation;

import cn.belrilia.modules.sys.enumd.BusinessTypeEnum;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PasswordLog {
    BusinessTypeEnum businessType();
    OperatorDataSourceEnum dataOf();
}
