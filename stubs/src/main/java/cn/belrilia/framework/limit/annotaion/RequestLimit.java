// Stand-in for cn.belrilia.framework.limit.annotaion.RequestLimit, absent outside code; only the members the web module uses.
package cn.belrilia.framework.limit.annotaion;

import java.lang.annotation.*;

/**
 * 接口访问频率限制标记
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
@Documented
public @interface RequestLimit {
}
