// Stand-in for cn.belrilia.modules.datacentre.model.bigdata.BigLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.bigdata;

import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BigLog {
    UserRoleEnum userRole();
    ActionTypeEnum actionType();
    BigLogBusinessModuleEnum businessModule() default BigLogBusinessModuleEnum.module2;
    String businessIdParamName() default "id";
}
