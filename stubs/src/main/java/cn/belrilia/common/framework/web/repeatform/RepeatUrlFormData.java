// Stand-in for cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.web.repeatform;

import java.lang.annotation.*;

/**
 * 表单防重复提交：同一会话对同一地址、同一参数的提交在短时间内只受理一次
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface RepeatUrlFormData {
}
