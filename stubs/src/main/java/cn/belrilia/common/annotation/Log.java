// Stand-in for cn.belrilia.common.annotation.Log, absent outside code; only the members the web module uses.
package cn.belrilia.common.annotation;

import java.lang.annotation.*;

/**
 * 操作日志注解（LogInterceptor 读取）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
@Documented
public @interface Log {
    /** 日志标题 */
    String title() default "";

    /** 日志类型 */
    byte type() default 0;

    /** 参数中含有此文本时不保存 */
    String noSaveWhere() default "";
}
